/*
 * Gson type token that keeps the ArrayList<Warrant> type for deserializing generic lists.
 */
package com.ixrato.pai.ui.fragment

import com.google.gson.reflect.TypeToken
import com.ixrato.pai.entity.Warrant

import java.util.ArrayList

class CheckBidDetailsWarrantListType : TypeToken<ArrayList<Warrant>>()

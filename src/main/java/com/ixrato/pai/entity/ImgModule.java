/*
 * Models a set of image bars, where each bar has a name, a check flag and a list of images, and
 * each image holds a File plus six name and path strings. All three levels are Parcelable so the
 * whole tree can pass between Android components. ImgModule writes its bar list, each bar writes
 * its own fields and then its images, and each image writes its File and strings. Reading walks
 * the same path through the CREATOR of each level. So every writeToParcel and its Parcel
 * constructor must keep the same field order.
 */
package com.ixrato.pai.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片模组
 */

public class ImgModule implements Parcelable {

    /**
     * Starts empty so a module made with the no-argument constructor can be filled at once. The
     * list constructor replaces it with the caller's list without copying it.
     */
    public List<ImgBar> imgBars = new ArrayList<>();

    public ImgModule() {
    }

    public ImgModule(List<ImgBar> imgBars) {
        this.imgBars = imgBars;
    }

    /**
     * Rebuilds the bars in the order writeToParcel wrote them, creating each element through
     * ImgBar.CREATOR.
     */
    protected ImgModule(Parcel in) {
        imgBars = in.createTypedArrayList(ImgBar.CREATOR);
    }

    /**
     * Android reads this static CREATOR field to unparcel an ImgModule, and without it reading one
     * back from a Parcel fails.
     */
    public static final Creator<ImgModule> CREATOR = new Creator<ImgModule>() {
        @Override
        public ImgModule createFromParcel(Parcel in) {
            return new ImgModule(in);
        }

        @Override
        public ImgModule[] newArray(int size) {
            return new ImgModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the bar list, and each bar writes itself through ImgBar.writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(imgBars);
    }


    /**
     * 图片栏
     */

    public static class ImgBar implements Parcelable {


        public String barName = "";
        /**
         * Stays false in every constructor that does not set it.
         */
        public boolean isShowCheck;
        public List<Img> imgs = new ArrayList<>();

        /**
         * isShowCheck becomes true only when imgs holds at least one image: one image gives true,
         * an empty list gives false. A null list throws NullPointerException at the size check.
         */
        public ImgBar(String barName, List<Img> imgs) {
            this.barName = barName;
            this.imgs = imgs;
            if (this.imgs.size() > 0) {
                isShowCheck = true;
            } else {
                isShowCheck = false;
            }
        }

        /**
         * Keeps the empty default image list, so isShowCheck stays false.
         */
        public ImgBar(String barName) {
            this.barName = barName;
        }

        /**
         * Takes isShowCheck as given, even when imgs is empty.
         */
        public ImgBar(String barName, boolean isShowCheck, List<Img> imgs) {
            this.barName = barName;
            this.isShowCheck = isShowCheck;
            this.imgs = imgs;
        }

        /**
         * barName stays "" and isShowCheck stays false.
         */
        public ImgBar(List<Img> imgs) {
            this.imgs = imgs;
        }

        public ImgBar() {
        }

        /**
         * Reads barName, the flag byte and the images in the same order writeToParcel writes them,
         * and any nonzero byte reads back as true.
         */
        protected ImgBar(Parcel in) {
            barName = in.readString();
            isShowCheck = in.readByte() != 0;
            imgs = in.createTypedArrayList(Img.CREATOR);
        }

        public static final Creator<ImgBar> CREATOR = new Creator<ImgBar>() {
            @Override
            public ImgBar createFromParcel(Parcel in) {
                return new ImgBar(in);
            }

            @Override
            public ImgBar[] newArray(int size) {
                return new ImgBar[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(barName);
            // The flag travels as one byte, 1 for true and 0 for false, which the Parcel
            // constructor turns back into a boolean.
            dest.writeByte((byte) (isShowCheck ? 1 : 0));
            // Each image writes itself through Img.writeToParcel, and the list is rebuilt with
            // Img.CREATOR.
            dest.writeTypedList(imgs);
        }


        /**
         * 图片
         */

        public static class Img implements Parcelable {

            @Expose(deserialize = false)
            public File file = null;//图片路径
            /**
             * The six string fields start as "" rather than null, so a constructor that sets only
             * some of them leaves the rest empty.
             */
            public String fileName = "";
            public String pathFileName = "";
            public String thumbFileName = "";
            public String pathThumbFileName = "";
            public String thumb2FileName = "";
            public String pathThumb2FileName = "";

            public Img(File file) {
                this.file = file;
            }

            /**
             * A single String is stored as thumbFileName, not as fileName or a path.
             */
            public Img(String thumbFileName) {
                this.thumbFileName = thumbFileName;
            }

            public Img() {
            }

            /**
             * The two strings fill pathFileName and pathThumbFileName, and the four other name
             * fields stay "".
             */
            public Img(String pathFileName, String pathThumbFileName) {
                this.pathFileName = pathFileName;
                this.pathThumbFileName = pathThumbFileName;
            }

            public Img(String fileName, String pathFileName, String thumbFileName, String pathThumbFileName, String thumb2FileName, String pathThumb2FileName) {
                this.fileName = fileName;
                this.pathFileName = pathFileName;
                this.thumbFileName = thumbFileName;
                this.pathThumbFileName = pathThumbFileName;
                this.thumb2FileName = thumb2FileName;
                this.pathThumb2FileName = pathThumb2FileName;
            }

            /**
             * Reads the same seven values, in the same order, that writeToParcel writes.
             */
            protected Img(Parcel in) {
                // readSerializable restores the File through Java serialization, so a null file
                // written by writeToParcel reads back as null.
                file = (File) in.readSerializable();
                fileName = in.readString();
                pathFileName = in.readString();
                thumbFileName = in.readString();
                pathThumbFileName = in.readString();
                thumb2FileName = in.readString();
                pathThumb2FileName = in.readString();
            }

            public static final Creator<Img> CREATOR = new Creator<Img>() {
                @Override
                public Img createFromParcel(Parcel in) {
                    return new Img(in);
                }

                @Override
                public Img[] newArray(int size) {
                    return new Img[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order here must match the Parcel constructor, so a new field has to go in at the
             * same position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeSerializable(file);
                dest.writeString(fileName);
                dest.writeString(pathFileName);
                dest.writeString(thumbFileName);
                dest.writeString(pathThumbFileName);
                dest.writeString(thumb2FileName);
                dest.writeString(pathThumb2FileName);
            }
        }


    }

}

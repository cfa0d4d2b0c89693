#!/usr/bin/env bash
# Explode the AARs that maven-dependency-plugin copied to target/aar/<scope>/*.aar,
# put their classes (classes.jar + libs/*.jar) into
#   target/aar-classes          + target/classes       (compile/runtime scope)
#   target/aar-androidx-classes + target/classes       (androidx.* AARs: kept off kotlinc's class
#        path, else Kotlin synthetics bind to androidx.fragment.app.Fragment, not the support one)
#   target/aar-test-classes     + target/test-classes  (test scope)
# and compile app + library res with aapt into target/resources.ap_, generating R.java
# (target/generated-sources/r) for the app package and every library package.
# usage: android-res.sh <basedir> <build dir> <app package>
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR=$OUT/aar; EX=$OUT/aar-exploded; GEN=$OUT/generated-sources/r
rm -rf "$EX" "$GEN" "$OUT"/aar-*classes
mkdir -p "$EX" "$GEN" "$OUT/aar-classes" "$OUT/aar-androidx-classes" "$OUT/aar-test-classes"
res=(); pkgs=()
for scope in compile runtime test; do
  [ -d "$AAR/$scope" ] || continue
  dest=$OUT/aar-classes; [ "$scope" = test ] && dest=$OUT/aar-test-classes
  for f in "$AAR/$scope"/*.aar; do
    d=$EX/$scope/$(basename "$f" .aar); mkdir -p "$d"
    to=$dest; case "$scope:$(basename "$f")" in compile:androidx.*|runtime:androidx.*) to=$OUT/aar-androidx-classes ;; esac
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$to"; fi
    done
    [ "$scope" = test ] && continue
    # AndroidX AARs (pulled in by utilcode 1.30.7) redefine the support library's attrs:
    # use their classes only; R classes for their packages are still generated below.
    case "$(basename "$f")" in androidx.*) ;; *) if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi ;; esac
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # R.java only for library packages whose code reads its own R (saves javac time), never
    # for the app package or a package whose R.java the project already ships by hand
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ ! -f "$BASE/src/main/java/${p//.//}/R.java" ] \
       && [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aq "${p//.//}/R\\$"; then
      pkgs+=("$p")
    fi
  done
done
rm -rf "$OUT"/aar-*classes/META-INF   # jar manifests / stray .kotlin_module files
mkdir -p "$OUT/classes" "$OUT/test-classes"
cp -a "$OUT/aar-androidx-classes/." "$OUT/classes/"
cp -a "$OUT/aar-classes/." "$OUT/classes/"
cp -a "$OUT/aar-test-classes/." "$OUT/test-classes/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# stand-ins' own resources (stubs/res), beside the app's
if [ -d "$BASE/stubs/res" ]; then res+=(-S "$BASE/stubs/res"); fi
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$OUT/resources.ap_"
echo "aapt: R.java for $APP_PKG:$extra; $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$OUT/resources.ap_") byte resource apk"

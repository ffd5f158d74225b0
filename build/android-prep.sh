#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, res/ fixed for aapt v1), relocates the
# kotlin-android-extensions plugin for the unshaded compiler, and runs aapt once for every R.java
# and target/resources.ap_.
set -euo pipefail
base=$1; t=$base/target; a=$t/aar
# The app's classes are rebuilt whole: stale ones would keep Dagger from generating factories.
rm -rf "$t/classes" "$t/kotlin-classes" "$t/kaptStubs" "$t/generated-sources/kapt" "$t/generated-sources/kaptKotlin"
mkdir -p "$a" "$t/classes" "$t/kplugins" "$t/generated-sources/r"
for f in "$t"/aar-files/*.aar; do
  d=$a/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -q -o "$f" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=""/>, format= on android: attrs, nor forward @id/ references.
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
done
shopt -s nullglob
for j in "$a"/*/classes.jar "$a"/*/libs/*.jar; do
  unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 'module-info.class'
done
# Robolectric's own AARs (androidx.test) serve the tests only.
mkdir -p "$t/aar-test-classes"
for f in "$t"/aar-test-files/*.aar; do
  unzip -q -o -p "$f" classes.jar > "$t/aar-test-classes.jar" && unzip -q -o "$t/aar-test-classes.jar" -d "$t/aar-test-classes" -x 'META-INF/*'
done
rm -f "$t/aar-test-classes.jar"
plugin=$t/kplugins/kotlin-android-extensions.jar
[ -f "$plugin" ] || java -cp "$t/tools/asm.jar:$t/tools/asm-commons.jar" "$base/build/Relocate.java" \
  "$t/tools/kotlin-android-extensions.jar" "$plugin"
res=(-S "$base/src/main/res"); pkgs=com.ralretia.libgocross
for d in "$a"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$pkgs" -F "$t/resources.ap_"

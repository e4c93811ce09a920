#!/bin/bash
# Build step (run by pom.xml at generate-sources): unpacks the AndroidX and Material AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes, links
# their res/ and src/main/res with Debian's aapt into R.java and target/resources.ap_, and writes
# the test_config.properties through which Robolectric reads that resources APK.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for f in "$t"/aars/*.aar; do
  d=${f%.aar}
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    unzip -qo "$f" -d "$d"
    # aapt 1 predates the <id name="x"/> tag
    { grep -rl '<id ' "$d" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in "$t"/test-aars/*.aar; do
  unzip -qo "$f" classes.jar -d "${f%.aar}" && unzip -qo "${f%.aar}/classes.jar" -d "$t/test-classes"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.telrenix.udmobile
CONF

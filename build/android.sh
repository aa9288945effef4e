#!/usr/bin/env bash
# unpacks the AARs' classes onto the class path, compiles the resources with aapt2 under the ids that
# R.java gives, and points Robolectric at them
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/res $t/generated-sources/r $t/test-classes/com/android/tools
rm -f $t/res/*.zip; libs=(); pk=()
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar")
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$t/res/$(basename "$d").zip"; libs+=("$t/res/$(basename "$d").zip")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
awk '/static final class/{c=$5} /static final int [a-zA-Z_0-9]+ = [0-9]+;/ && c!="styleable" {sub(";","",$7); printf "com.dorverix.ekl:%s/%s = 0x%x\n", c, $5, $7}' \
  src/main/java/com/dorverix/ekl/R.java > $t/res/ids.txt
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids $t/res/ids.txt --java $t/generated-sources/r --auto-add-overlay "${libs[@]}" -R $t/res/app.zip \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
rm -f $t/generated-sources/r/com/dorverix/ekl/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dorverix.ekl
P

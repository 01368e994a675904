# Generates R for the app and every AAR (and the stand-ins' resources) with Debian's aapt, and tells Robolectric where the resources are.
set -e
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
find ../android/target/aar -path "*/res/values*/*.xml" -exec sed -i -E 's#<id name=("[^"]*")( ?/>)#<item type="id" name=\1/>#g' {} +
find ../android/target/aar -path "*/res/layout*/*.xml" -exec sed -i -E 's#"@id/#"@+id/#g' {} +
S=""; for d in ../android/target/aar/* ../stubs/android; do [ -d $d/res ] && S="$S -S $d/res"; done
aapt package -f -m -J target/generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets $S --auto-add-overlay \
  --extra-packages $( (sed -n "s/.*package=\"\([^\"]*\)\".*/\1/p" ../android/target/aar/*/AndroidManifest.xml; cat ../stubs/android/packages.txt 2>/dev/null) | sort -u | paste -sd:) \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\nandroid_custom_package=com.book.assistant\n' "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties

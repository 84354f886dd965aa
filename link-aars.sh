#!/usr/bin/env bash
# Run by the pom after copy-dependencies: Maven puts no AAR on a class path, so this unpacks each AAR's classes
# into target/aar-classes (which the pom hands to javac and surefire), and links the AARs' resources with aapt
# into R sources for the tests and a resource package that Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")/target"
rm -rf aar aar-classes generated-test-sources/r
mkdir -p aar aar-classes generated-test-sources/r test-classes/com/android/tools
res=() packages=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d aar-classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" -M "$manifest" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-test-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$manifest
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.solnevik.advert
END

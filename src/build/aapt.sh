#!/usr/bin/env bash
# Run by `mvn` (generate-sources), after the AARs are copied to target/aars: unpacks each AAR, puts
# its classes in target/classes, makes R for the app and each library with Debian's aapt, and
# writes the resource apk and the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
top=$PWD/target
rm -rf "$top/aar" "$top/generated-sources/r"
mkdir -p "$top/aar" "$top/generated-sources/r" "$top/classes" "$top/test-classes/com/android/tools"
res=() packages=()
for aar in "$top"/aars/*.aar; do
    dir=$top/aar/$(basename "$aar" .aar)
    mkdir "$dir"
    (cd "$dir" && jar xf "$aar")
    (cd "$top/classes" && jar xf "$dir/classes.jar")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    if [ -d "$dir/res" ]; then
        # aapt 1 knows no <id name="..."/> shorthand.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$top/generated-sources/r" -F "$top/resources.ap_"
cat > "$top/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$top/resources.ap_
android_custom_package=com.seq.sequrocam
PROPS

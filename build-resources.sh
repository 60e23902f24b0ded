#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries and makes R and the resource package with Debian's aapt.
set -euo pipefail
root=$(pwd)
target=$root/target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
resources=()
packages=()
for aar in "$target"/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    folder=$target/aar-unpacked/$name
    unzip -q -o "$aar" -d "$folder"
    if [ -f "$target/aar/$name.aar" ]; then
        [ -f "$folder/classes.jar" ] && unzip -q -o "$folder/classes.jar" -d "$target/classes"
        if [ -d "$folder/res" ]; then
            resources+=(-S "$folder/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$folder/AndroidManifest.xml" | head -n 1)")
        fi
    else
        [ -f "$folder/classes.jar" ] && unzip -q -o "$folder/classes.jar" -d "$target/test-classes"
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=renrenia.photo.editor.frame.maker.AugustPhotoEditor_15
EOF

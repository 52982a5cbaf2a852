#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources).
#  1. copies src/main/java less the files named in build/excluded.txt to target/src-included;
#  2. jetifies (with the jars Maven copied to target/jetifier) and unpacks the Android libraries
#     that Maven copied to target/aar: their classes go to target/classes, their res/ folders and
#     packages to aapt;
#  3. runs Debian's aapt on src/main/AndroidManifest.xml and src/main/res with the libraries'
#     resources: R classes for the app's packages and each library's package, target/resources.ap_;
#  4. writes the test config that tells Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target

rm -rf "$t/src-included" && mkdir -p "$t/src-included"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
    grep -vxF -f <(sed -e 's/[[:space:]]*$//' -e '/^#/d' -e '/^$/d' -e 's|^src/main/java/||' build/excluded.txt) |
    while read -r f; do mkdir -p "$t/src-included/$(dirname "$f")" && cp "src/main/java/$f" "$t/src-included/$f"; done

libs=$t/libs
rm -rf "$libs" && mkdir -p "$libs/jetified" "$t/classes"
pairs=()
for f in "$t"/aar/*; do pairs+=("$f" "$libs/jetified/$(basename "$f")"); done
java -cp "$t/jetifier/*" build/Jetify.java "${pairs[@]}"

res_dirs=()
packages=(com.dallevex.MPMhikesPresentation com.dallevex.sdkmodeeditor com.dallevex.sdknavigation)
for f in "$libs"/jetified/*; do
    d=$libs/$(basename "$f")
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    if [[ $f == *.jar ]]; then
        (cd "$t/classes" && jar xf "$f" && rm -rf META-INF)
        continue
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [[ -f $j ]] && (cd "$t/classes" && jar xf "$j" && rm -rf META-INF)
    done
    [[ -d $d/res ]] && res_dirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$root/src/main/AndroidManifest.xml" \
    > "$t/test-classes/com/android/tools/test_config.properties"

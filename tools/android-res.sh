#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, makes R with Debian's aapt and writes Robolectric's
# test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars $t/generated-sources/r $t/test-config
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r $t/test-config/com/android/tools

unpack() { # $1: classpath file, $2: where the classes go
    local list
    IFS=: read -r -a list < "$1" || true
    for aar in "${list[@]}"; do
        [ -f "$aar" ] || continue
        local d=$t/aars/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        # the old support library is there for its classes only: its res clash with AndroidX's,
        # and where it holds a copy of an AndroidX class, AndroidX's stays
        local over=-o
        [[ "$aar" == */com/android/support/* ]] && over=-n
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq $over "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
        done
        if [ -d "$d/res" ] && [ "$2" = $t/classes ] && [ $over = -o ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
res=()
pkgs=()
unpack $t/aars.classpath $t/classes
tr ':' '\n' < $t/aars-test.classpath | grep -v -F -f <(tr ':' '\n' < $t/aars.classpath) | paste -sd: > $t/aars-test-only.classpath || true
unpack $t/aars-test-only.classpath $t/test-classes

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_

base=$(pwd)
cat > $t/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.aishang.sy
EOF

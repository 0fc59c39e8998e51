#!/bin/sh
# Build step, run by pom.xml: unpacks the AARs that copy-dependencies put in target/aar (runtime)
# and target/aar-test (test; those of both are left to runtime), puts their classes on the class
# paths, and has Debian's aapt make R for the app and each library, and the resources apk that
# Robolectric loads.
set -e
base=$(pwd)
cd target
unpack() { # $1: the folder of AARs, $2: where their classes go
    for aar in $(find "$1" -name '*.aar'); do
        if [ "$1" = aar-test ] && [ -e "aar/${aar#aar-test/}" ]; then continue; fi
        dir=${aar%.aar}
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
        done
        if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    done
}
unpack aar-test test-classes
res= packages=
unpack aar classes
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=ke.co.cbdevelopers.dev.dailysureodds
END

#!/bin/sh
# Runs before compiling: puts the classes of the AAR dependencies (copied by Maven to target/aar) on
# the class path, builds R classes and the resource table target/resources.ap_ with aapt, and copies
# src/main/java, less the paths in build/pending.txt, to target/generated-sources/app for the compilers.
set -e
t=target
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -o -q -d "$d" "$a" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -o -q -d $t/classes "$d/classes.jar"
done
# The app's other R packages: those the code imports or names, and those its files use unimported.
P=$(grep -v '^#' build/r-packages.txt | tr '\n' ':')
S="-S src/main/res"
for d in $t/aar/*/; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --custom-package com.peltelin.driver --extra-packages "${P%:}" -M src/main/AndroidManifest.xml $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.peltelin.driver\n' "$(pwd)/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
rm -rf $t/generated-sources/app && mkdir -p $t/generated-sources/app
tar -C src/main/java -cf - --exclude-from=build/pending.txt . | tar -C $t/generated-sources/app -xf -

#!/bin/bash
# Unpacks every AAR that dependency:build-classpath lists (target/aars.txt), puts its classes.jar
# into target/classes, then compiles the app's and the libraries' resources and R.java with aapt.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
S=() P=()
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $a .aar)
  rm -rf $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
# aapt 1 does not know aapt2's <id name="x"/> shorthand
find $T/aar -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
PKGS=$(IFS=:; echo "${P[*]}")
# The apk is Robolectric's only; it carries the assets that the tests read.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/test/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_

#!/bin/sh
# Unpacks every AAR in target/aar (classes into target/classes, res kept per AAR) and links all
# resources with aapt: R classes into target/generated-sources/r, resources into target/resources.ap_.
set -e
T=target; mkdir -p $T/classes $T/aar-res $T/generated-sources/r
RES=""; PKGS=""
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-res/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  PKGS="${PKGS:+$PKGS:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_

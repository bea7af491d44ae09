#!/bin/sh
# Makes R under the app's packages and each library's own, and the resource package, from
# src/main/res, the manifest and every unpacked AAR's res/; then tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
AAR=../libs/target/aar
RES=""
PKGS="com.belratro.wado:com.wado.app"
for d in $AAR/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=""
[ -d ../src/main/assets ] && ASSETS="-A ../src/main/assets"
mkdir -p target/generated-sources/r target/res
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/res/app.ap_ --extra-packages "$PKGS"
ROOT=$(pwd)
cat > target/res/test_config.properties <<PROPS
android_resource_apk=$ROOT/target/res/app.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.wadoufdg.rthtjhc
PROPS

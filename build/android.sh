#!/bin/bash
# Android part of the build, run by Maven in generate-sources:
#  - unpacks each AAR that Maven copied to target/aar-files: its classes.jar into target/classes,
#    its res/ (patched for Debian's aapt1) to aapt;
#  - aapt makes R.java for the app (com.ebkMSK.app) and each other package whose R the code or an AAR imports,
#    and the resource apk that Robolectric reads (target/resources.ap_);
#  - build/routes.py writes the route table of the app's @Route classes and its route document;
#  - writes com/android/tools/test_config.properties, which points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# aapt1 reads older resource files than the AARs hold: the same resources, in its forms
patch_res() {
  find "$1" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
  ' {} +
  # ids that a layout names before its @+id
  { echo '<resources>'
    { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$1" || true; } | sort -u | sed -E 's/"@id\/(.*)"/<item type="id" name="\1"\/>/'
    echo '</resources>'; } > "$1/values/aapt1_ids.xml"
}

res_args=()
pkgs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aars/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    patch_res "$d/res"
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

# R packages of the app's own code (their R classes are not first-commit files)
pkgs+=($(cat build/r-packages.txt))

# assets: the app's, and the route document that build/routes.py writes beside the route table
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
python3 build/routes.py "$T/app-src" "$T/generated-sources/r" "$T/assets"
assets=(-A "$T/assets")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.ebkMSK.app
PROPS

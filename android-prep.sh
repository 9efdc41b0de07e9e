#!/usr/bin/env bash
# Does the Android build's part that Maven has no plug-in for: unpacks the AARs that
# maven-dependency-plugin copied (classes into the class paths), then runs aapt for R, the
# resources APK and the test_config.properties that Robolectric reads.
set -euo pipefail
BASE=${1:?basedir}; APP_PKG=${2:?app package}; T="$BASE/target"
AAPT=${AAPT:-aapt}; FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android-assets"
res_args=(); pkgs=(); shopt -s nullglob
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then cls="$T/test-classes"; else cls="$T/classes"; fi
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar); d="$T/aar/$name"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$cls"; fi
    done
    case $name in   # AndroidX res clashes with the support library's: keep their classes and R only
      androidx.*) ;;
      *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi ;;
    esac
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/android-assets/"; fi
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$T/android-assets/"; fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" \
  -S "$BASE/src/main/res" "${res_args[@]}" -A "$T/android-assets" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$T/android-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

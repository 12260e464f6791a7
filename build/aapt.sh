#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unzips the resolved AARs (classes onto the class
# paths, res/ and manifests into the link), runs Debian's aapt for R.java and resources.ap_, and
# writes Robolectric's test_config.properties.
# Usage: aapt.sh FRAMEWORK_RES R_PACKAGE TARGET_DIR
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T="$3"; X=$T/aar/x; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" $T/classes $T/test-classes/com/android/tools
MAIN=":$(cat $T/aar/main.txt):"
S=(); P=(); M=(); i=0
while IFS= read -r f || [ -n "$f" ]; do
  [ -n "$f" ] || continue
  i=$((i+1)); d=$X/$i; unzip -qo "$f" -d $d
  if [ -d $d/res ]; then S+=(-S $d/res); fi
  P+=($(grep -o -m1 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2 || true))
  M+=($d/AndroidManifest.xml)
  case "$MAIN" in *":$f:"*) C=$T/classes;; *) C=$T/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $C; fi; done
done < <(tr ':' '\n' < $T/aar/all.txt)
# aapt v1 rejects the <id name="..."/> short form found in newer AARs
sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $X/*/res/values*/*.xml 2>/dev/null || true
# manifest merge: app manifest + every AAR's <uses-permission> and <application> children
perl -0777 -ne '
  if ($. == 1) { $app = $_; next }
  while (/(<uses-permission\b[^>]*>)/g) { $perm .= "    $1\n" unless $seen{$1}++ }
  $comp .= $2 if /<application\b([^>]*)>(.*?)<\/application>/s;
  END { ($pkg) = $app =~ /package="([^"]+)"/;
        $app =~ s/(<manifest\b)/$1 xmlns:tools="http:\/\/schemas.android.com\/tools"/ unless $app =~ /xmlns:tools=/;
        $app =~ s/(\n\s*<application\b)/\n$perm$1/; $app =~ s/(<\/application>)/$comp$1/;
        $app =~ s/\$\{applicationId\}/$pkg/g; print $app }' src/main/AndroidManifest.xml "${M[@]}" > $T/aar/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/aar/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$1" --custom-package "$2" --extra-packages "$(IFS=:; echo "${P[*]}")" -J $GEN -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$T/aar/AndroidManifest.xml" "$T/resources.ap_" "$2" > $T/test-classes/com/android/tools/test_config.properties

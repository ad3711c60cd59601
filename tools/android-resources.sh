#!/usr/bin/env bash
# Build step (run by Maven in the initialize phase): unpacks the AARs that maven-dependency-plugin
# copied into target/aar, puts their classes on the class paths, compiles the app's resources
# together with theirs through Debian's aapt into R classes and target/resources.ap_, and writes
# the config through which Robolectric loads those binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/unpacked"

packages=""
res_dirs=()
unpack() { # aar, class folder
  local aar=$1 out=$2 dir
  dir="$T/aar/unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = "$T/classes" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    if [ -d "$dir/res" ]; then
      # aapt v1 refuses a format on attributes of the android: namespace ("already been defined")
      find "$dir/res" -path '*values*' -name '*.xml' -exec perl -pi -e \
        's/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/<attr name="$1"/g; s/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/<attr name="$1"/g' {} +
      res_dirs+=("$dir/res")
    fi
  fi
}
for aar in "$T"/aar/main/*.aar; do unpack "$aar" "$T/classes"; done
# the test copy holds the main AARs too: only the test-only ones go to the test classes
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# The first -S wins: the app's resources, then the libraries whose themes it builds on.
ordered=()
for first in material preference constraintlayout appcompat-1 appcompat-resources; do
  for d in "${res_dirs[@]}"; do case "$d" in */"$first"*) ordered+=("$d");; esac; done
done
for d in "${res_dirs[@]}"; do
  case " ${ordered[*]} " in *" $d "*) ;; *) ordered+=("$d");; esac
done
args=()
for d in "${ordered[@]}"; do args+=(-S "$d"); done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "${packages#:}:com.velvenex.w.changelog:com.velvenex.w"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.velvenex.w.window
EOF

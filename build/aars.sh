#!/usr/bin/env bash
# Puts the classes of each AAR into the class output and makes R with Debian's aapt:
# the app's resources first, then each AAR's, linked against Debian's framework-res.apk.
# Arguments: <folder of the AARs> <R source folder> <class output folder> <target folder>
set -euo pipefail
aars=$1 rdir=$2 classes=$3 target=$4
mkdir -p "$classes" "$rdir"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir.done" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" || [ $? -eq 11 ]; fi
    touch "$dir.done"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$extra"

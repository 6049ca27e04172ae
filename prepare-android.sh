#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved (their classes into
# target/classes, test-scope ones into target/test-classes) and makes R and target/resources.ap_ with
# Debian's aapt from src/main/res and the AARs' res. $1 = framework-res.apk to link against.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=""; pkgs=""
for scope in compile test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d $out -x 'META-INF/MANIFEST.MF'
    done
    if [ $scope = compile ] && [ -d "$d/res" ]; then
      res="$res -S $d/res"
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I "$1" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "${pkgs#:}"

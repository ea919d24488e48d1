#!/bin/sh
# Run by Maven before compiling: puts each AAR's classes.jar into target/classes and has Debian's
# aapt make R (for the app and each AAR's package) and the resource apk that Robolectric reads.
set -e
cd target
mkdir -p classes r
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d
  (cd $d && jar xf ../../$a)
  if [ -f $d/classes.jar ]; then (cd classes && jar xf ../$d/classes.jar); fi
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${P#:}

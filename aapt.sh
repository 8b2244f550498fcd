set -e
t=target; mkdir -p $t/classes $t/generated-sources/r
S=""; P=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -q ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -o -q ../aar/$(basename $d)/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && S="$S -S $d/res" && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.brimelin.qhw\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
mkdir -p $t/test-classes
for a in $t/aar-test/*.aar; do
  if [ ! -f $t/aar/$(basename $a) ]; then unzip -p $a classes.jar > $t/aar-test/x.jar; (cd $t/test-classes && unzip -o -q ../aar-test/x.jar -x 'META-INF/*'); fi
done

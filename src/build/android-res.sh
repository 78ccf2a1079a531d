#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (cwd = project base dir).
# Maven puts no AAR on a class path and knows nothing of Android resources, so this:
#  1. unpacks each AAR that dependency:copy-dependencies left in target/aar,
#     and unpacks its classes.jar into target/classes (on every compile and test class path);
#  2. runs aapt over src/main/res plus every AAR's res/ to write R.java for
#     com.torrora.android.sdk and for each AAR's own package (androidx.fragment.R, ...),
#     and the compiled resource APK that Robolectric loads (binary resources);
#  3. writes com/android/tools/test_config.properties, which tells Robolectric
#     where that APK and the manifest are.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$PWD/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
for f in aapt unzip; do command -v $f >/dev/null || { echo "$f not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f $framework ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$gen"; mkdir -p "$gen" "$target/classes"
res=(); packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  packages+=("$(package_of "$dir/AndroidManifest.xml")")
  if [ -d "$dir/res" ]; then
    # Debian's aapt (v1, Android 10) lacks two things newer AARs use:
    # the <id name="x"/> shorthand, and android:lStar (API 31, androidx.core >= 1.7).
    # lStar becomes a local attr so R.styleable.ColorStateListItem_android_lStar still exists.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$(package_of "$manifest")
PROPS

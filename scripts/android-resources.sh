#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs, puts their classes on the class path, makes R with
# Debian's aapt v1 from src/main/res and the AARs' resources, writes the resource apk that Robolectric reads, and the
# test config that points Robolectric at it.
# Usage: android-resources.sh <build directory>
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
app_package=com.fendevo.android.core
framework_res=/usr/share/android-framework-res/framework-res.apk
manifest=$root/src/main/AndroidManifest.xml
aars=$target/aar
classes=$target/classes
gen=$target/generated-sources/r

mkdir -p "$aars" "$classes/META-INF" "$gen"

# 1. Unpack each AAR once, its jars into target/classes, and make its resources readable by aapt v1.
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=$aars/$name
  [ -f "$classes/.aar-$name" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$classes" -x 'META-INF/*.kotlin_module' || [ $? -eq 11 ]
    # Kotlin finds top-level functions through META-INF/*.kotlin_module; several AARs share a file name.
    for module in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$jar" "$module" > "$classes/META-INF/$name-$(basename "$jar" .jar)-$(basename "$module")"
    done
  done
  if [ -d "$dir/res" ]; then
    rm -rf "$dir"/res/navigation* "$dir"/res/*-v3[0-6] "$dir"/res/*-v3[0-6]-* 2>/dev/null || true
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
      s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
      s/\s*<attr name="android:lStar"\s*\/>//g;'
    find "$dir/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -print0 \
      | xargs -0 -r perl -pi -e 's/="\@id\//="\@+id\//g'
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/\s*android:lStar="[^"]*"//g'
  fi
  touch "$classes/.aar-$name"
done

# 2. aapt: the app's resources first (they win), then every AAR's.
args=(); packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$gen-new"; mkdir -p "$gen-new"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M "$manifest" -I "$framework_res" -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen-new" -F "$target/resources.ap_"; then
  # ANDROID_RES_KEEP_LAST_R=1 (development only): go on with the last R that aapt made.
  [ -n "${ANDROID_RES_KEEP_LAST_R:-}" ] && [ -d "$gen/com" ] && { echo "aapt failed: kept the last R"; exit 0; }
  exit 1
fi
rm -rf "$gen"; mv "$gen-new" "$gen"

# 3. Keep R small: the app's R classes can be extended, and each library's R extends them.
app_r=$gen/${app_package//.//}/R.java
perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' "$app_r"
# androidx.core reads ColorStateListItem_android_lStar, which aapt v1 can't declare (API 29 has no lStar).
perl -0pi -e 's/(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static final int ColorStateListItem_android_lStar = $2;/' "$app_r"
classes_of_r=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' "$app_r")
for package in "${packages[@]}"; do
  [ "$package" = "$app_package" ] && continue
  file=$gen/${package//.//}/R.java
  {
    echo "package $package;"
    echo "public final class R {"
    for c in $classes_of_r; do echo "  public static final class $c extends $app_package.R.$c {}"; done
    echo "}"
  } > "$file"
done

# 4. Robolectric reads the merged manifest and the resource apk from this file on the test class path.
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF

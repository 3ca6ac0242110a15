#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml). It
#  1. gathers the sources to compile: src/main/java less the pom's exclusion list, plus stubs/;
#  2. unpacks each AAR the build resolved (Maven puts none on a class path): classes.jar and
#     libs/*.jar into target/classes (test-only AARs into target/test-classes), res/ for aapt;
#  3. runs Debian's aapt: R for com.QuaraRio.dejaloYa and the AARs' packages into
#     target/generated-sources/r, and the resource package Robolectric reads;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
GATHERED=${GATHERED:-$T/gathered-sources}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$GATHERED"; mkdir -p "$GATHERED"
excludes=$(mktemp)
printf '%s\n' "${COMPILE_EXCLUDES:-}" ${LOCAL_EXCLUDES:-} | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$excludes" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | grep -vxF -f "$excludes" | while read -r f; do
  mkdir -p "$GATHERED/$(dirname "$f")"; ln -f "src/main/java/$f" "$GATHERED/$f" 2>/dev/null || cp "src/main/java/$f" "$GATHERED/$f"
done
# stubs/server is the community server stand-in: a program of its own, not part of the app.
if [ -d stubs ]; then (cd stubs && find . -path ./server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print | sed 's|^\./||') | while read -r f; do
  mkdir -p "$GATHERED/$(dirname "$f")"; ln -f "stubs/$f" "$GATHERED/$f" 2>/dev/null || cp "stubs/$f" "$GATHERED/$f"
done; fi
rm -f "$excludes"
TG=$T/gathered-tests; rm -rf "$TG"; mkdir -p "$TG"
if [ -d src/test/java ]; then (cd src/test/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | grep -vxF -f <(printf '%s\n' ${LOCAL_TEST_EXCLUDES:-} ' ') | while read -r f; do
  mkdir -p "$TG/$(dirname "$f")"; ln -f "src/test/java/$f" "$TG/$f" 2>/dev/null || cp "src/test/java/$f" "$TG/$f"
done; fi

# 2. AARs, in resolution order (first wins)
A=$T/aar; rm -rf "$A"; mkdir -p "$A" $T/classes $T/test-classes
tr ':' '\n' < $T/deps-main.txt | grep '\.aar$' > $A/main.lst || true
tr ':' '\n' < $T/deps-test.txt | grep '\.aar$' | grep -vxF -f $A/main.lst > $A/test.lst || true
resdirs=(); pkgs=()
unpack() { # aar, classes dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local d=$A/$name; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi   # 11: nothing to take
    # Kotlin finds an AAR's top-level functions (e.g. lifecycleScope) through its module file.
    if [ -f "$j" ]; then unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || [ $? = 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    resdirs+=("$d/res")
    pkgs+=("$(python3 -c 'import re,sys; print(re.search(r"package=\"([^\"]+)\"", open(sys.argv[1]).read()).group(1))' "$d/AndroidManifest.xml")")
  fi
}
while read -r a; do unpack "$a" $T/classes; done < $A/main.lst
while read -r a; do unpack "$a" $T/test-classes; done < $A/test.lst
# Newer AAR resources that Debian's aapt (API 29) rejects, rewritten into forms it reads.
python3 build/fix_aar_res.py "${resdirs[@]}"

# 3. aapt
R=$T/generated-sources/r; rm -rf "$R"; mkdir -p "$R"
args=(); for r in "${resdirs[@]}"; do args+=(-S "$r"); done
extra=$(IFS=:; echo "${pkgs[*]}")
# The manifest without <permission>: aapt would write a Manifest class over the first commit's own.
mkdir -p $T/aapt
python3 -c 'import re,sys; sys.stdout.write(re.sub(r"\s*<permission\s[^>]*/>", "", open(sys.argv[1]).read()))' src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/aapt/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" ${extra:+--extra-packages "$extra"} $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J "$R" -F $T/resources.ap_

# 4. Robolectric's binary resource mode
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.QuaraRio.dejaloYa
PROPS

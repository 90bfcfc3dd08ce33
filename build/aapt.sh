#!/bin/bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR to target/aars/.
#  1. unpacks each AAR to target/aar/<name>/, and its classes.jar + libs/*.jar into target/classes
#     (so javac and surefire see them: Maven puts no AAR on a class path);
#  2. rewrites the few aapt2-only constructs in the unpacked library res (see below);
#  3. runs Debian's aapt (v1) over the app's res and every AAR's res, against Debian's API-29 framework-res.apk,
#     writing R.java for the app package and each library package (target/generated-sources/r)
#     and the resource apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
BASEDIR="$1"                     # ${project.basedir}
T="${2:-$BASEDIR/target}"          # ${project.build.directory}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES_ARGS=()
PKGS=()
for aar in $(ls "$T"/aars/*.aar | sort); do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # library classes onto the class path
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  # library resources
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ -z "${AAPT_NO_FIXES:-}" ]; then
      # aapt2-only syntax that aapt v1 rejects, rewritten in the unpacked copy:
      #  <id name="x"/> (lifecycle 2.3, savedstate 1.1)  -> <item type="id" name="x"/>
      #  <attr format="float" name="android:alpha"/> inside declare-styleable (constraintlayout 2.0):
      #     aapt v1 takes a format on an android: attr as a second definition -> drop the format
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      #  @id/x naming an id that is declared later in the same layout (material 1.4 time picker):
      #     aapt v1 needs @+id/x there
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    RES_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
if [ -d "$BASEDIR/src/main/assets" ]; then ASSETS=(-A "$BASEDIR/src/main/assets"); fi

CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK"
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}"
  "${ASSETS[@]}"
  --extra-packages "$EXTRA"
  -J "$T/generated-sources/r"
  -F "$T/resources.ap_")
printf '%q ' "${CMD[@]}" > "$T/aapt-command.txt"
"${CMD[@]}"


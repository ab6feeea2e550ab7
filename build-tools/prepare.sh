#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml):
#  1. copies src/main/java, less what not-built.txt names, to target/built-sources;
#  2. unpacks the classes of each AAR dependency into target/classes (test-only AARs into
#     target/test-classes), since Maven puts no AAR on a class path;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R.java for every R package
#     the built code uses, and target/resources.ap_ for Robolectric;
#  4. builds the engine side of the JNI link (stubs/native) into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
T=$(realpath -m "$T")
mkdir -p $T

# 1. sources of the build
rm -rf $T/built-sources && mkdir -p $T/built-sources
sed -e 's/#.*//' -e 's/[[:space:]]*$//' not-built.txt | { grep -v '^$' || true; } | while read -r e; do
  if [ -d "src/main/java/$e" ]; then echo "./${e%/}/"; else echo "./$e"; fi
done > $T/not-built.patterns
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | grep -v -F -f $T/not-built.patterns || true) > $T/built.list
# a helper's trial: -Dgsdk.include=a/b/:c/D.java builds these too, whatever not-built.txt says
for inc in $(echo "${2:-}" | tr ':' ' '); do
  (cd src/main/java && find "./${inc%/}" -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null || true) >> $T/built.list
done
sort -u -o $T/built.list $T/built.list
(cd src/main/java && tar -cf - -T $T/built.list) | tar -xf - -C $T/built-sources

# 2. AAR classes
unpack() { # list-file dest
  local list=$1 dest=$2
  [ -f "$list" ] || return 0
  tr ':' '\n' < "$list" | grep '\.aar$' | while read -r aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 quirks: <id name=".."/>, android:lStar (API 31, not in framework-res), a format
      # given again to an android attr (constraintlayout) and an id used before the line that
      # declares it (pictureselector)
      if [ -d "$dir/res" ]; then
        { grep -rl --include='*.xml' -e '<id name=' -e 'android:lStar' -e 'format="[a-z|]*" name="android:' -e '"@id/' "$dir/res" || true; } | while read -r f; do
          sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' \
            -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' "$f"
        done
      fi
      touch "$dir/.done"
    fi
    if [ -f "$dir/classes.jar" ]; then
      mkdir -p "$dest"
      unzip -q -o "$dir/classes.jar" -d "$dest"
    fi
    echo "$dir"
  done
}
unpack $T/aar-runtime.txt $T/classes > $T/aar-dirs.txt
grep -v -x -F -f <(tr ':' '\n' < $T/aar-runtime.txt) <(tr ':' '\n' < $T/aar-test.txt) | tr '\n' ':' > $T/aar-test-only.txt || true
unpack $T/aar-test-only.txt $T/test-classes > /dev/null

# 3. R and resources
# the project's R packages: each `import x.R;`, each x.R.kind.name, and each package that uses R unqualified
kinds='anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|mipmap|plurals|raw|string|style|styleable|xml'
pkgs=$( (cd $T/built-sources && set +o pipefail && {
  grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;?$' . | sed -E 's/^import +//; s/\.R;?$//'
  grep -rhoE '([a-z_][a-zA-Z0-9_]*\.)+R\.('"$kinds"')\.' . | sed -E 's/\.R\.[a-z]+\.$//'
  grep -rlE '(^|[^A-Za-z0-9_.])R\.('"$kinds"')\.' . | while read -r f; do
    grep -qE '^import +[a-zA-Z0-9_.]+\.R;?$' "$f" || sed -nE 's/^package +([a-zA-Z0-9_.]+).*/\1/p' "$f" | head -1
  done
}) | sort -u)
# first-commit R classes stay as they are
for own in $(cd src/main/java && { grep -rl --include=R.java '^public final class R' . || true; } | xargs -r dirname | sed 's#^\./##; s#/#.#g'); do
  pkgs=$(echo "$pkgs" | grep -v -x -F "$own" || true)
done
resdirs=()
while read -r dir; do
  [ -n "$dir" ] || continue
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs="$pkgs"$'\n'$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done < $T/aar-dirs.txt
manifest_pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
extra=$(echo "$pkgs" | grep -v -x -e '' -e android -e "$manifest_pkg" | sort -u | paste -sd: -)
run_aapt() { # extra res dirs first
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/res-apk $T/res-symbols
  aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M src/main/AndroidManifest.xml "$@" -S src/main/res "${resdirs[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) \
    -I /usr/share/android-framework-res/framework-res.apk --output-text-symbols $T/res-symbols \
    -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} -F $T/res-apk/resources.ap_
}
run_aapt
# the first-commit R classes that are built hold fixed ids: give those resources the same ids
rm -rf $T/public-res
python3 - "$T" <<'PY'
import os, re, sys
T = sys.argv[1]
have = set()
for line in open(os.path.join(T, 'res-symbols', 'R.txt')):
    parts = line.split()
    if len(parts) >= 3 and parts[0] == 'int':
        have.add((parts[1], parts[2]))
ids = {}
for root, _, files in os.walk(os.path.join(T, 'built-sources')):
    if 'R.java' not in files:
        continue
    kind = None
    for line in open(os.path.join(root, 'R.java'), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'(\w+) = (-?\d+|0x[0-9a-fA-F]+);', line)
        if kind and kind not in ('styleable', 'attr', 'style') and m and (kind, m.group(1)) in have:
            ids.setdefault((kind, m.group(1)), set()).add(int(m.group(2), 0) & 0xffffffff)
entries = sorted((k, n, v.pop()) for (k, n), v in ids.items() if len(v) == 1)
if entries:
    os.makedirs(os.path.join(T, 'public-res', 'values'))
    with open(os.path.join(T, 'public-res', 'values', 'public.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, value in entries:
            if kind == 'id':  # ids that layouts make with @+id are not yet defined for public.xml
                out.write('    <item type="id" name="%s"/>\n' % name)
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        out.write('</resources>\n')
PY
if [ -d $T/public-res ]; then run_aapt -S $T/public-res; fi
# core 1.12.0 reads R.styleable.ColorStateListItem_android_lStar, whose attr aapt v1 lacks
find $T/generated-sources/r -name R.java | xargs sed -i \
  's/^\(\s*\)public static int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static int ColorStateListItem_android_lStar=\2;/'

# 4. the engine's side of the JNI link
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $T/native
# one library a stand-in: stubs/native/NAME.c -> libNAME.so
for c in stubs/native/*.c; do
  so=$T/native/lib$(basename "$c" .c).so
  if [ ! -f $so ] || [ $c -nt $so ]; then
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o $so $c
  fi
done

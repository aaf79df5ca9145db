#!/usr/bin/env bash
# Copies the app's sources into the tree the build compiles, leaving out the files named in
# build/kept-out.txt (one path a line, relative to src/main/java; '#' starts a comment).
#   $1 = project basedir, $2 = output folder
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort > "$OUT.all"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/build/kept-out.txt" | sort -u > "$OUT.out"
comm -23 "$OUT.all" "$OUT.out" | xargs -r cp --parents -t "$OUT"
echo "sources: $(comm -23 "$OUT.all" "$OUT.out" | wc -l) of $(wc -l < "$OUT.all") files in, $(wc -l < "$OUT.out") kept out"

#!/bin/sh
# Copies src/main/java and the stand-ins under stubs/java into $1/src-main, leaving out every file
# listed in the README's "Left out" section (lines "- `path`: reason", paths under src/main/java).
set -eu
T=$1; OUT="$T/src-main"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r src/main/java/. "$OUT/"
[ ! -d stubs/java ] || cp -r stubs/java/. "$OUT/"
sed -n '/^## Left out/,/^## [^L]/p' README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' | while read -r f; do
  rm -f "$OUT/$f"
done

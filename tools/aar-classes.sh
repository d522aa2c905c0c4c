#!/usr/bin/env bash
# Usage: aar-classes.sh AAR_DIR DEST_CLASSES_DIR EXTRACT_DIR
# Unzips classes.jar (+ libs/*.jar) of every *.aar in AAR_DIR into DEST_CLASSES_DIR
# (a Maven output dir, which is always on the class path). Each AAR is also fully
# extracted once into EXTRACT_DIR/<name>/ (res/, R.txt, AndroidManifest.xml for aapt).
# Anything else in DEST_CLASSES_DIR (classes of an earlier compile) is removed, so that a
# class whose source left the build can't linger there.
set -euo pipefail
src=$1; dest=$2; extract=$3
mkdir -p "$dest" "$extract"
shopt -s nullglob
list="$extract/.classes.list"; : > "$list.new"
for a in "$src"/*.aar; do
  n=$(basename "$a" .aar); d="$extract/$n"
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"; touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -n "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>&1 \
      | { grep -v '^caution: excluded filename not matched' || true; }
    unzip -Z1 "$j" | grep -v '/$' >> "$list.new" || true
  done
done
sort -u "$list.new" > "$list"; rm "$list.new"
(cd "$dest" && find . -type f | sed 's|^\./||' | sort) | comm -23 - "$list" | (cd "$dest" && xargs -r -d '\n' rm -f)

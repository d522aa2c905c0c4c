#!/usr/bin/env python3
"""Copy the sources that are in the build into the folder the compilers read.

usage: select-sources.py SRC_DIR NOT_YET_BUILT_LIST OUT_DIR

NOT_YET_BUILT_LIST names, one a line, the files under SRC_DIR that are not yet in the build
(paths relative to SRC_DIR; a line may be a glob, where * also matches /; # starts a comment).
Everything else under SRC_DIR is copied to OUT_DIR; files that left the build are removed there.
"""
import fnmatch, os, shutil, sys

src, listing, out = sys.argv[1:4]
patterns = []
for line in open(listing, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if line:
        patterns.append(line)
exact = {p for p in patterns if not any(c in p for c in "*?[")}
globs = [p for p in patterns if p not in exact]

def excluded(rel):
    return rel in exact or any(fnmatch.fnmatchcase(rel, g) for g in globs)

wanted = set()
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, "/")
        if excluded(rel):
            continue
        wanted.add(rel)
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
for root, _, files in os.walk(out):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), out).replace(os.sep, "/")
        if rel not in wanted:
            os.remove(os.path.join(root, f))
print("select-sources: %d files in the build" % len(wanted))

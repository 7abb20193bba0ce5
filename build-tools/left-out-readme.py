#!/usr/bin/env python3
"""Writes README.md's list of the first-commit files left out of the build, between its
left-out markers, from build-tools/excluded-sources.txt. Run from the project root after
editing that list: python3 build-tools/left-out-readme.py"""
import collections
import re

BEGIN = "<!-- left-out:begin -->"
END = "<!-- left-out:end -->"

apps, duplicates, libraries = [], [], collections.OrderedDict()
for line in open("build-tools/excluded-sources.txt", encoding="utf-8"):
    if line.startswith("#") or not line.strip():
        continue
    path, _, reason = line.strip().partition("  # ")
    library = re.match(r"copy of (?:library internals \((.+?)\)|the (.+?) library's)", reason)
    if library:
        libraries.setdefault(library.group(1) or library.group(2), []).append(path)
    elif reason.startswith("duplicate: "):
        duplicates.append("- `%s`: %s" % (path, reason[len("duplicate: "):]))
    else:
        apps.append("- `%s`: %s" % (path, reason))

count = len(apps) + len(duplicates) + sum(len(paths) for paths in libraries.values())
out = [BEGIN, "%d first-commit source files are not compiled." % count, ""]
if apps:
    out += ["App files, each with its reason:", ""] + apps + [""]
if duplicates:
    out += ["Duplicates: decompiled lambda classes whose body a first-commit screen holds in its own",
            "source, which is the copy that is built:", ""] + duplicates + [""]
out += ["Copies of library internals, %d files by library (\"unknown\": the library could not be told);"
        % sum(len(paths) for paths in libraries.values()),
        "nothing in the app uses them, and where the app calls such a library the build uses the",
        "served library instead:", ""]
for name, paths in sorted(libraries.items(), key=lambda e: (-len(e[1]), e[0])):
    out += ["**%s** (%d): %s" % (name, len(paths), ", ".join("`%s`" % path for path in paths)), ""]
out[-1] = END

readme = open("README.md", encoding="utf-8").read()
head, _, rest = readme.partition(BEGIN)
_, _, tail = rest.partition(END)
open("README.md", "w", encoding="utf-8").write(head + "\n".join(out) + tail)

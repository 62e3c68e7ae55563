#!/usr/bin/env python3
"""The merged manifest that Robolectric reads: src/main/AndroidManifest.xml less the components (and the
application class) whose classes are not in this build (build/excluded.txt lists the first-commit files
that don't compile yet). Usage: manifest.py SRC_MANIFEST OUT_MANIFEST SOURCE_DIR..."""
import os, re, sys

src, out, roots = sys.argv[1], sys.argv[2], sys.argv[3:]


def built(name):
    path = name.split('$')[0].replace('.', '/')
    return any(os.path.exists(os.path.join(r, path + ext)) for r in roots for ext in ('.java', '.kt'))


text = open(src, encoding='utf-8').read()
# a component with its body (<activity ...>...</activity>) or empty (<activity .../>)
component = re.compile(r'\n[ \t]*<(activity|service|receiver|provider)\s[^>]*?android:name="([^"]+)"[^>]*?'
                       r'(?:/>|>.*?</\1>)', re.S)
text = component.sub(lambda m: m.group(0) if built(m.group(2)) else '', text)
text = re.sub(r'(<application\s[^>]*?)android:name="([^"]+)"',
              lambda m: m.group(0) if built(m.group(2)) else m.group(1), text, count=1)
open(out, 'w', encoding='utf-8').write(text)

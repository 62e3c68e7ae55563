#!/usr/bin/env python3
"""Route table of the app's @Route classes, in place of ARouter's annotation processor.

ARouter finds its processor's tables by scanning the APK's dex files at init; Robolectric has none. This script,
run by build/android.sh over the sources being compiled (target/app-src), writes
  - com/alibaba/android/arouter/launcher/EbkRouteTable.java (generated sources): register() hands each route
    group of the app, and ARouter's own group (its interceptor and autowired services), to ARouter.addRouteGroup,
    then lets ARouter pick up its interceptor service as its init would have, so that navigation by path works;
  - assets/arouter-map-of-MinoTroApp.json: the route document that ARouter writes with its doc option, which the
    debug menu's route viewer reads.
"""
import json, os, re, sys

src, gen_dir, assets_dir = sys.argv[1:4]
routes = []
for root, _, files in os.walk(src):
    for f in sorted(files):
        if not f.endswith(('.java', '.kt')) or '$$' in f:
            continue
        text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
        m = re.search(r'@Route\(\s*path\s*=\s*"([^"]+)"(?:\s*,\s*name\s*=\s*"([^"]*)")?[^)]*\)', text)
        if not m:
            continue
        pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M).group(1)
        decl = re.search(r'class\s+(\w+)[^{]*', text[m.end():])
        name, header = decl.group(1), decl.group(0)
        base = re.search(r'(?:extends\s+|:\s*)([\w.]+)', header)  # the superclass decides, not the interfaces
        if 'SerializationService' in header or 'Provider' in header:
            kind = 'PROVIDER'
        elif base and 'Fragment' in base.group(1):
            kind = 'FRAGMENT'
        else:
            kind = 'ACTIVITY'
        params = [{'key': n or k, 'type': 'string', 'required': False}
                  for n, k in re.findall(r'@Autowired(?:\(\s*name\s*=\s*"(\w+)"[^)]*\))?[^\n]*\n?\s*(?:@JvmField\s*)?(?:public\s+|lateinit\s+)?(?:var|val|String)\s+(\w+)', text)]
        path = m.group(1)
        routes.append({'group': path.split('/')[1], 'path': path, 'description': m.group(2),
                       'className': pkg + '.' + name, 'type': kind.lower(), 'mark': -2147483648,
                       'params': params})

groups = {}
for r in routes:
    groups.setdefault(r['group'], []).append(r)

out = os.path.join(gen_dir, 'com/alibaba/android/arouter/launcher')
os.makedirs(out, exist_ok=True)
lines = ['package com.alibaba.android.arouter.launcher;', '',
         'import com.alibaba.android.arouter.facade.enums.RouteType;',
         'import com.alibaba.android.arouter.facade.model.RouteMeta;',
         'import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;', '',
         '/** Written by build/routes.py: the app\'s @Route classes, registered with ARouter by group. */',
         'public final class EbkRouteTable {', '    private EbkRouteTable() {', '    }', '',
         '    public static void register() {']
for g, rs in sorted(groups.items()):
    lines.append('        ARouter.getInstance().addRouteGroup(atlas -> {')
    for r in rs:
        # the @Autowired keys as strings (TypeKind.STRING = 8), so a link's query parameters reach the screen
        keys = ''.join('put("%s", 8); ' % p['key'] for p in r['params'])
        types = 'new java.util.HashMap<String, Integer>() {{ %s}}' % keys if keys else 'null'
        lines.append('            atlas.put("%s", RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, -1, %d));'
                     % (r['path'], r['type'].upper(), r['className'], r['path'], g, types, r['mark']))
    lines.append('        });')
lines += ['        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());',
          '        _ARouter.afterInit();', '    }', '}', '']
open(os.path.join(out, 'EbkRouteTable.java'), 'w').write('\n'.join(lines))

os.makedirs(assets_dir, exist_ok=True)
doc = {g: [{k: v for k, v in r.items() if v is not None} for r in rs] for g, rs in sorted(groups.items())}
json.dump(doc, open(os.path.join(assets_dir, 'arouter-map-of-MinoTroApp.json'), 'w'), indent=2, ensure_ascii=False)

#!/usr/bin/env python3
"""Route table of the app's @Route classes, in place of ARouter's annotation processor.

ARouter finds its processor's tables by scanning the APK's dex files at init; Robolectric has none. This script,
run by build/android.sh over the sources being compiled (target/app-src), writes
  - com/alibaba/android/arouter/launcher/EbkRouteTable.java (generated sources): register() hands each route
    group of the app, and ARouter's own group (its interceptor and autowired services), to ARouter.addRouteGroup,
    then lets ARouter pick up its interceptor service as its init would have, so that navigation by path works;
  - com/alibaba/android/arouter/core/EbkProviderTable.java: each provider in ARouter's providers index under the
    interface it serves (as the processor's Providers table does), so navigation(SerializationService.class) works;
  - assets/arouter-map-of-MinoTroApp.json: the route document, in the form that ARouter writes with its doc option,
    that the debug menu's route viewer reads: the groups its RouterEntity names, with the routes it can show
    (screens on EbkBaseActivity, whose getTitleBar it looks up).
"""
import json, os, re, sys

src, gen_dir, assets_dir = sys.argv[1:4]
VIEWER_GROUPS = ('debug', 'login', 'crn', 'statistics', 'setting', 'homepage')  # RouterEntity's fields
routes, supers = [], {}
for root, _, files in os.walk(src):
    for f in sorted(files):
        if not f.endswith(('.java', '.kt')) or '$$' in f:
            continue
        text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
        supers.update(re.findall(r'\bclass\s+(\w+)[^{(]*?(?:extends\s+|:\s*)(?:[\w.]+\.)?(\w+)', text))
        m = re.search(r'@Route\(\s*path\s*=\s*"([^"]+)"(?:\s*,\s*name\s*=\s*"([^"]*)")?[^)]*\)', text)
        if not m:
            continue
        pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M).group(1)
        decl = re.search(r'class\s+(\w+)[^{]*', text[m.end():])
        name, header = decl.group(1), decl.group(0)
        base = re.search(r'(?:extends\s+|:\s*)([\w.]+)', header)  # the superclass decides, not the interfaces
        service = None
        if 'SerializationService' in header or 'Provider' in header:
            kind = 'PROVIDER'
            # the providers index key: the interface's full name (its import), the class's own for IProvider
            iface = re.search(r'(?:implements|:)\s*(\w+)', header).group(1)
            full = re.search(r'^import\s+([\w.]+\.%s)\b' % iface, text, re.M)
            service = full.group(1) if full and iface != 'IProvider' else pkg + '.' + name
        elif base and 'Fragment' in base.group(1):
            kind = 'FRAGMENT'
        else:
            kind = 'ACTIVITY'
        params = [{'key': n or k, 'type': 'string', 'required': False}
                  for n, k in re.findall(r'@Autowired(?:\(\s*name\s*=\s*"(\w+)"[^)]*\))?[^\n]*\n?\s*(?:@JvmField\s*)?(?:public\s+|lateinit\s+)?(?:var|val|String)\s+(\w+)', text)]
        path = m.group(1)
        routes.append({'group': path.split('/')[1], 'path': path, 'description': m.group(2),
                       'className': pkg + '.' + name, 'type': kind.lower(), 'mark': -2147483648,
                       'params': params, 'service': service})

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
        r['meta'] = 'RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, -1, %d)' % (
            r['type'].upper(), r['className'], r['path'], g, types, r['mark'])
        lines.append('            atlas.put("%s", %s);' % (r['path'], r['meta']))
    lines.append('        });')
lines += ['        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());',
          '        com.alibaba.android.arouter.core.EbkProviderTable.register();',
          '        _ARouter.afterInit();', '    }', '}', '']
open(os.path.join(out, 'EbkRouteTable.java'), 'w').write('\n'.join(lines))

# ARouter's Warehouse is package-private: the providers index is filled from a class in ARouter's core package
core = os.path.join(gen_dir, 'com/alibaba/android/arouter/core')
os.makedirs(core, exist_ok=True)
lines = ['package com.alibaba.android.arouter.core;', '',
         'import com.alibaba.android.arouter.facade.enums.RouteType;',
         'import com.alibaba.android.arouter.facade.model.RouteMeta;', '',
         '/** Written by build/routes.py: the app\'s providers in ARouter\'s providers index, by the interface they serve. */',
         'public final class EbkProviderTable {', '    private EbkProviderTable() {', '    }', '',
         '    public static void register() {']
lines += ['        Warehouse.providersIndex.put("%s", %s);' % (r['service'], r['meta']) for r in routes if r['service']]
lines += ['    }', '}', '']
open(os.path.join(core, 'EbkProviderTable.java'), 'w').write('\n'.join(lines))


def shown(cls):  # the viewer calls getTitleBar, a method of EbkBaseActivity
    for _ in range(10):
        if cls == 'EbkBaseActivity':
            return True
        cls = supers.get(cls)
    return False


os.makedirs(assets_dir, exist_ok=True)
doc = {g: [{k: v for k, v in r.items() if v is not None and k not in ('service', 'meta')}
           for r in groups.get(g, []) if shown(r['className'].split('.')[-1])] for g in VIEWER_GROUPS}
json.dump(doc, open(os.path.join(assets_dir, 'arouter-map-of-MinoTroApp.json'), 'w'), indent=2, ensure_ascii=False)

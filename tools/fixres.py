#!/usr/bin/env python3
"""Makes AAR value files readable by Debian's aapt 1: <macro> values are put in place of their
@macro/ references, an attr named twice in one declare-styleable keeps its first entry, an android:
attr takes no format, a layout's @id/ reference may define the id, a style item for an android: attr newer than the framework's (API 29) is dropped,
a folder for API 30 or later goes,
and <id name="x"/> becomes <item type="id" name="x"/>. Arguments: framework-res.apk, then the res
folders to mend in place."""
import glob, re, shutil, subprocess, sys
fw, dirs = sys.argv[1], sys.argv[2:]
known = set(re.findall(r'android:attr/([A-Za-z_]+)', subprocess.run(['aapt', 'dump', 'resources', fw],
            capture_output=True, text=True).stdout)) | {'lStar'}
for q in [q for d in dirs for q in glob.glob(d + '/*-v[0-9]*')]:
    if int(re.search(r'-v(\d+)', q).group(1)) > 29:
        shutil.rmtree(q)
files = [f for d in dirs for f in glob.glob(d + '/*/*.xml')]
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
        macros[m.group(1)] = m.group(2).strip()
def expand(s, depth=0):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(macros.get(m.group(1), m.group(0)), depth + 1) if depth < 10 else m.group(0), s)
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
    t = expand(t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>', r'<item type="dimen" format="fraction" name="\1">\2%</item>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'\s*<item name="android:([A-Za-z_]+)"[^>]*>[^<]*</item>',
               lambda m: m.group(0) if m.group(1) in known else '', t)
    def dedupe(m):
        seen = set()
        def one(a):
            n = a.group(1)
            if n in seen: return ''
            seen.add(n); return a.group(0)
        return re.sub(r'<attr name="([^"]+)"(?:[^>]*/>|[^>]*>.*?</attr>)', one, m.group(0), flags=re.S)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)

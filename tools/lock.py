#!/usr/bin/env python3
"""Gradle-like (highest version wins) resolution of AndroidX POM graphs.
Usage: lock.py g:a:v[:type] ...   -> prints g:a:v:type lines (type from POM packaging).
Missing POMs are fetched with Maven (one batched `mvn dependency:resolve`)."""
import os, re, sys, subprocess, tempfile, xml.etree.ElementTree as ET
REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP_SCOPES = {'test', 'provided', 'system', 'import'}
def vkey(v):
    parts = re.split(r'[.-]', v)
    out = []
    for p in parts:
        m = re.match(r'(\d+)(.*)', p)
        out.append((int(m.group(1)), 1 if m.group(2) == '' else 0, m.group(2)) if m else (-1, 0, p))
    # release > alpha/beta/rc at same numbers
    return out + [(0, 2, '')] if not re.search(r'(alpha|beta|rc|dev)', v) else out
def norm(v):
    v = v.strip()
    if v.startswith('[') or v.startswith('('):
        lo = v.strip('[]()').split(',')[0].strip()
        return lo
    return v
def pompath(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
def fetch(missing):
    d = tempfile.mkdtemp()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in missing)
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
        f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d, capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-2000:])
def read(g, a, v):
    t = ET.parse(pompath(g, a, v)).getroot()
    pk = t.find(NS + 'packaging')
    props = {'project.version': v, 'pom.version': v}
    pr = t.find(NS + 'properties')
    if pr is not None:
        for c in pr: props[c.tag[len(NS):]] = (c.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    def deps(node):
        out = []
        if node is None: return out
        for d in node.findall(NS + 'dependency'):
            f = lambda k: sub((d.find(NS + k).text if d.find(NS + k) is not None else '') or '').strip()
            ex = {(e.find(NS + 'groupId').text, e.find(NS + 'artifactId').text) for e in d.findall(f'{NS}exclusions/{NS}exclusion')}
            out.append(dict(g=f('groupId'), a=f('artifactId'), v=f('version'), scope=f('scope') or 'compile',
                            type=f('type') or 'jar', optional=f('optional') == 'true', ex=ex))
        return out
    return (pk.text.strip() if pk is not None else 'jar'), deps(t.find(NS + 'dependencies')), \
        deps(t.find(f'{NS}dependencyManagement/{NS}dependencies'))
def main(roots):
    roots = [r.split(':') for r in roots]
    tried = set()   # POMs fetched once and still missing: the registry lacks them, a higher version is taken
    while True:
        sel = {}      # (g,a) -> version
        for r in roots: sel[(r[0], r[1])] = r[2]
        constraints = {}
        missing = set()
        for _ in range(50):
            changed = False
            seen = set(); stack = [((r[0], r[1]), frozenset()) for r in roots]
            present = set(); reqs = {}
            while stack:
                ga, ex = stack.pop()
                if (ga, ex) in seen: continue
                seen.add((ga, ex)); present.add(ga)
                v = sel[ga]
                if not os.path.exists(pompath(*ga, v)):
                    if (*ga, v) not in tried: missing.add((*ga, v))
                    continue
                pk, deps, dm = read(*ga, v)
                for c in dm:
                    if c['v']: constraints.setdefault((c['g'], c['a']), set()).add(norm(c['v']))
                for d in deps:
                    k = (d['g'], d['a'])
                    if d['scope'] in SKIP_SCOPES or d['optional'] or k in ex or (d['g'], '*') in ex or not d['v']: continue
                    reqs.setdefault(k, set()).add(norm(d['v']))
                    if k not in sel: sel[k] = norm(d['v']); changed = True
                    stack.append((k, ex | frozenset(d['ex'])))
            for k in present:
                cands = set(reqs.get(k, ())) | set(constraints.get(k, ()))
                if k in sel: cands.add(sel[k])
                best = max(cands, key=vkey)
                if best != sel[k]: sel[k] = best; changed = True
            if not changed: break
        if missing:
            fetch(sorted(missing)); tried |= missing; continue
        gone = sorted(f'{g}:{a}:{sel[(g, a)]}' for (g, a) in present if not os.path.exists(pompath(g, a, sel[(g, a)])))
        if gone: sys.exit('not served: ' + ' '.join(gone))
        out = []
        for (g, a) in sorted(present):
            pk = read(g, a, sel[(g, a)])[0]
            out.append(f'{g}:{a}:{sel[(g, a)]}:{"aar" if pk == "aar" else "jar"}')
        return out
def prune(lines):
    # drop KMP root modules (metadata-only jar / manifest-only aar) whose -android/-jvm variant is present,
    # and kotlin-stdlib* (the project pins its own Kotlin stdlib)
    gas = {tuple(l.split(':')[:2]) for l in lines}
    return [l for l in lines if l.split(':')[0] != 'org.jetbrains.kotlin'
            and not any((l.split(':')[0], l.split(':')[1] + s) in gas for s in ('-android', '-jvm'))]
if __name__ == '__main__':
    xml = sys.argv[1] == '--xml'
    lines = prune(main(sys.argv[2:] if xml else sys.argv[1:]))
    for l in lines:
        g, a, v, t = l.split(':')
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
              + (f'<type>{t}</type>' if t != 'jar' else '') + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
              if xml else l)

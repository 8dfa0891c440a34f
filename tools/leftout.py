#!/usr/bin/env python3
"""Adds to the README's "Left out" list every file of src/main/java that the compilers refuse, with the
first error as its reason, and builds again until the rest compiles. Usage: tools/leftout.py [-o]"""
import re, subprocess, sys
ERR = [re.compile(r'^\[ERROR\] file:///[^ ]*/target/src-main/([^:]+):\d+:\d+ (.*)$'),   # kotlinc
       re.compile(r'^\[ERROR\] /[^ ]*/target/src-main/([^:]+):\[\d+,\d+\] (.*)$')]     # javac
def readme():
    return open('README.md', encoding='utf-8').read()
def listed(text):
    sec = re.search(r'^## Left out\n(.*?)(?=^## |\Z)', text, re.M | re.S).group(1)
    return dict(re.findall(r'^- `([^`]+)`: (.*)$', sec, re.M))
def write(entries):
    text = readme()
    m = re.search(r'^## Left out\n(.*?)(?=^## |\Z)', text, re.M | re.S)
    intro = re.split(r'^- `', m.group(1), maxsplit=1, flags=re.M)[0]
    body = ''.join(f'- `{p}`: {r}\n' for p, r in sorted(entries.items()))
    open('README.md', 'w', encoding='utf-8').write(text[:m.start(1)] + intro + body + '\n' + text[m.end(1):].lstrip('\n'))
while True:
    out = subprocess.run(['mvn', '-B'] + sys.argv[1:] + ['compile'], capture_output=True, text=True).stdout
    found = {}
    for line in out.splitlines():
        for e in ERR:
            m = e.match(line)
            if m and m.group(1) not in found:
                found[m.group(1)] = m.group(2).strip().replace('`', "'")[:160]
    if not found:
        print('compiles' if 'BUILD SUCCESS' in out else out[-3000:]); break
    entries = listed(readme()); entries.update(found); write(entries)
    print(f'{len(found)} more left out, {len(entries)} in all', flush=True)

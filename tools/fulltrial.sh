#!/bin/bash
# Full trial build: brings every file of the README's "Left out" list in at once (README restored afterwards),
# compiles offline with kotlinc (which sees the Java sources), then runs javac over the left-out .java files
# against target/classes. Counts the distinct lines with errors per left-out file:
#   target/perfile.txt (Kotlin) and target/javaper.txt (Java): "N path", errors in target/full.err, target/java.err.
# Needs a passing build first (mvn -o compile), so that target/classes is current. Run from the project root.
set -u
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt > /dev/null
cp README.md target/readme.trial.bak
sed -n '/^## Left out/,/^## [^L]/p' README.md | sed -n 's/^- `\([^`]*\)`.*/\1/p' > target/leftout.txt
rm -rf target/jout; mkdir -p target/jout
files=$(grep '\.java$' target/leftout.txt | sed 's#^#src/main/java/#')
javac -nowarn -proc:none -Xmaxerrs 100000 -d target/jout -cp target/classes:$(cat target/cp.txt) $files 2> target/javac.err
grep -E '^src/main/java/[^:]+:[0-9]+: error' target/javac.err | sed -E 's#^src/main/java/##' > target/java.err
python3 - <<'PY'
t = open('README.md').read(); out = []; sec = False
for l in t.split('\n'):
    if l.startswith('## '): sec = l.startswith('## Left out')
    if not (sec and l.startswith('- `')): out.append(l)
open('README.md', 'w').write('\n'.join(out))
PY
mvn -B -o compile > target/full.log 2>&1
cp target/readme.trial.bak README.md
grep -E '^\[ERROR\] file:' target/full.log | sort -u | sed -E 's#^\[ERROR\] file://[^ ]*/target/src-main/##' > target/full.err
python3 - <<'PY'
import re, collections
left = [l.strip() for l in open('target/leftout.txt') if l.strip()]
for src, out, ext in (('target/full.err', 'target/perfile.txt', '.kt'), ('target/java.err', 'target/javaper.txt', '.java')):
    c = collections.defaultdict(set)
    for l in open(src):
        m = re.match(r'([^:]+):(\d+):', l)
        if m: c[m.group(1)].add(int(m.group(2)))
    fs = [f for f in left if f.endswith(ext)]
    with open(out, 'w') as o:
        for f in sorted(fs, key=lambda f: (len(c.get(f, ())), f)): o.write(f'{len(c.get(f, ()))} {f}\n')
    print(f'{ext}: {len(fs)} left out, {sum(1 for f in fs if c.get(f))} with errors, {sum(len(c.get(f, ())) for f in fs)} lines with errors')
PY
mvn -B -o -q compile > target/restore.log 2>&1 || echo "the normal build fails after the trial: see target/restore.log"

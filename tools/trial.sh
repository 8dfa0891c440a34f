#!/bin/bash
# Trial build: compiles with every file of tools/start-cycle.txt brought in (their Left-out lines removed
# for the build only; README.md is restored afterwards). Prints the errors of the files given as
# arguments (path prefixes under src/main/java), or a per-file error count when none are given.
# Run from your worktree root. Log in target/trial.log.
set -u
cp README.md /tmp/readme.$$.bak
python3 - <<'PY'
t=open('README.md').read(); inc=set(open('tools/start-cycle.txt').read().split())
open('README.md','w').write('\n'.join(l for l in t.split('\n') if not (l.startswith('- `') and l[3:l.find('`',3)] in inc)))
PY
mvn -B -o compile > target/trial.log 2>&1; rc=$?
cp /tmp/readme.$$.bak README.md; rm -f /tmp/readme.$$.bak
grep -E '^\[ERROR\] (file:|/)' target/trial.log | sort -u | sed -E 's#^\[ERROR\] (file://)?[^ ]*/target/src-main/##' > target/trial.err
echo "exit $rc; $(wc -l < target/trial.err) errors"
if [ $# -eq 0 ]; then sed -E 's#:.*##' target/trial.err | sort | uniq -c | sort -rn | head -60
else for p in "$@"; do grep "^$p" target/trial.err; done | head -150; fi

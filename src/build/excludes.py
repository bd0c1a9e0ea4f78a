#!/usr/bin/env python3
"""Recomputes the pom's list of files that don't compile yet (developer tool; run from the repo's root).

Compiles src/main/java (with stubs/sdk and the generated sources) with javac, drops every file that has an error,
and repeats until the rest compiles; then rewrites the part of pom.xml's <excludes> below the marker comment.
Usage: python3 src/build/excludes.py [--show]   (--show prints the errors of the last round's first pass)
"""
import os, re, subprocess, sys, tempfile

MARKER = '<!-- not compiling yet: each part takes its files out of this list as they compile -->'
SRC = 'src/main/java'


def sources(root):
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith('.java'):
                yield os.path.join(dp, f)


def main():
    pom = open('pom.xml', encoding='utf-8').read()
    head, rest = pom.split(MARKER)
    fixed = set(re.findall(r'<exclude>(.*?)</exclude>', head))
    tail = rest[rest.index('              </excludes>'):]
    # target/classes must hold only the generated code, or stale classes would stand in for sources
    subprocess.run(['rm', '-rf', 'target/classes'], check=True)
    subprocess.run(['mvn', '-B', '-q', 'process-sources'], check=True)
    cpfile = tempfile.mktemp()
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile],
                   check=True, stdout=subprocess.DEVNULL)
    cp = open(cpfile).read().strip() + ':target/classes'
    allf = sorted(os.path.relpath(f, SRC) for f in sources(SRC))
    extra = sorted(sources('stubs/sdk')) if os.path.isdir('stubs/sdk') else []
    out = tempfile.mkdtemp()
    ex = set(fixed)
    first = True
    while True:
        files = [SRC + '/' + f for f in allf if f not in ex]
        with open(out + '/files.txt', 'w') as fl:
            fl.write('\n'.join(files + extra))
        p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-proc:none',
                            '-implicit:none', '-d', out, '-cp', cp, '@' + out + '/files.txt'],
                           capture_output=True, text=True)
        if first and '--show' in sys.argv:
            print(p.stderr)
        first = False
        bad = {os.path.relpath(m, SRC) for m in re.findall(r'^(\S+?\.java):\d+: error', p.stderr, re.M)
               if m.startswith(SRC + '/')}
        others = [m for m in re.findall(r'^(\S+?\.java):\d+: error', p.stderr, re.M) if not m.startswith(SRC + '/')]
        if others:
            print(p.stderr)
            sys.exit('errors outside src/main/java: fix them first')
        print('compiling %d files, %d with errors' % (len(files), len(bad)))
        if p.returncode == 0 or not bad:
            if p.returncode:
                print(p.stderr)
            break
        ex |= bad
    waiting = sorted(ex - fixed)
    body = MARKER + '\n' + ''.join('                <exclude>%s</exclude>\n' % f for f in waiting)
    open('pom.xml', 'w', encoding='utf-8').write(head + body + tail)
    print('%d files compile, %d wait in the excludes list' % (len(allf) - len(ex), len(waiting)))


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Pins resource ids for aapt (run by the build in generate-sources).

The first commit's R classes (com/zenlato/app/R.java, com/dratera/lib/R.java, com/dratera/improtocol/R.java) are
the app's resource ids. For every resource that src/main/res defines and whose name stands in one of them, this
writes <public> with that id; every id name there is declared too. Output: OUT/values/public.xml and ids.xml,
given to aapt as a second -S. Usage: pin_ids.py JAVA_SRC_DIR RES_DIR OUT_DIR
"""
import os, re, sys, xml.etree.ElementTree as ET

R_FILES = ['com/zenlato/app/R.java', 'com/dratera/lib/R.java', 'com/dratera/improtocol/R.java']
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'drawable': 'drawable', 'bool': 'bool', 'plurals': 'plurals'}


def given_ids(java_dir):
    ids = {}
    for f in R_FILES:
        src = open(os.path.join(java_dir, f), encoding='utf-8').read()
        for m in re.finditer(r'static final class (\w+)\s*\{(.*?)\n\s*\}', src, re.S):
            if m.group(1) == 'styleable':
                continue
            for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', m.group(2)):
                value = int(value, 0)
                rtype = {1: 'attr', 2: 'drawable', 3: 'layout', 4: 'anim', 5: 'raw', 6: 'color', 7: 'string',
                         8: 'style', 9: 'dimen', 0xa: 'integer', 0xb: 'id', 0xc: 'array'}[(value >> 16) & 0xff]
                ids.setdefault((rtype, name), value)
    return ids


def defined(res_dir):
    names = {}
    for d in sorted(os.listdir(res_dir)):
        path = os.path.join(res_dir, d)
        base = d.split('-')[0]
        for f in sorted(os.listdir(path)):
            if base != 'values':
                names[(base, f.split('.')[0])] = f.split('.')[0]
                continue
            for el in ET.parse(os.path.join(path, f)).getroot():
                tag = el.tag
                if tag == 'declare-styleable':
                    names.update((('attr', a.get('name')), a.get('name')) for a in el if a.get('format') or len(a))
                    continue
                rtype = el.get('type') if tag == 'item' else VALUE_TAGS.get(tag)
                if rtype and el.get('name'):
                    names[(rtype, el.get('name').replace('.', '_'))] = el.get('name')
    return names


def main(java_dir, res_dir, out_dir):
    ids = given_ids(java_dir)
    have = defined(res_dir)
    os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
    rows = []
    for (rtype, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if rtype == 'id' or (rtype, name) in have:
            rows.append('  <public type="%s" name="%s" id="0x%08x" />' % (rtype, have.get((rtype, name), name), value))
    with open(os.path.join(out_dir, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(rows))
    with open(os.path.join(out_dir, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(
            '  <item type="id" name="%s" />' % name for (rtype, name) in sorted(ids) if rtype == 'id'))


if __name__ == '__main__':
    main(*sys.argv[1:4])

#!/usr/bin/env python3
"""Writes values/public.xml so that aapt gives every resource the id that R.java gives it.

usage: public_xml.py <R.java> <res dir> <out public.xml>
Every id R.java names is declared (<item type="id">); every other resource gets a <public> line
when res/ defines it. Types R.java names but res/ doesn't define are left out (aapt refuses them).
"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res_dir, out = sys.argv[1:4]

ids = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

VALUE_TAGS = {'string': 'string', 'bool': 'bool', 'integer': 'integer', 'color': 'color', 'dimen': 'dimen',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'style': 'style',
              'attr': 'attr', 'plurals': 'plurals', 'fraction': 'fraction'}
defined = set()
for sub in sorted(os.listdir(res_dir)):
    kind = sub.split('-')[0]
    folder = os.path.join(res_dir, sub)
    for name in sorted(os.listdir(folder)):
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
            continue
        for el in ET.parse(os.path.join(folder, name)).getroot().iter():
            if el.tag in VALUE_TAGS and el.get('name'):
                defined.add((VALUE_TAGS[el.tag], el.get('name')))
            elif el.tag == 'item' and el.get('type') and el.get('name'):
                defined.add((el.get('type'), el.get('name')))

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id' and (kind, name) not in defined:
            f.write('    <item type="id" name="%s"/>\n' % name)
        if kind == 'id' or (kind, name) in defined:
            f.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, value))
    f.write('</resources>\n')

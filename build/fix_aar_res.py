"""Rewrites AAR resources that Debian's aapt (framework-res of API 29) rejects, in place
(the AARs are unpacked under target/aar). Arguments: the AARs' res folders, first wins.
- <id name=.../> in values files becomes <item type="id" name=.../>;
- an attr defined with a format or enum/flag values by an earlier AAR becomes a plain reference;
- android:lStar (API 31) becomes the private attr android_lStar, so androidx.core keeps its
  R.styleable.ColorStateListItem_android_lStar field; other framework attrs that API 29 lacks are
  dropped from styles, styleables and XML files."""
import os, re, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x01[0-9a-f]+ android:attr/([A-Za-z0-9_]+)', dump))

defined = set()
ATTR_DEF = re.compile(r'<attr\s+([^>]*?)(/>|>(.*?)</attr>)', re.S)

def fix_values(text):
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', text)
    def attr(m, inside):
        rest, body = m.group(1), m.group(3)
        name = re.search(r'name="([^"]+)"', rest).group(1)
        if name == 'android:lStar':
            if 'android_lStar' in defined:
                return '<attr name="android_lStar"/>' if inside else ''
            defined.add('android_lStar')
            return '<attr name="android_lStar" format="float"/>'
        if name.startswith('android:'):
            return '<attr name="%s"/>' % name if name[8:] in known else ''
        has_def = 'format=' in rest or (body is not None and body.strip())
        if not has_def:
            return m.group(0)
        if name in defined:
            return '<attr name="%s"/>' % name if inside else ''
        defined.add(name)
        return m.group(0)
    parts = re.split(r'(<declare-styleable\b.*?</declare-styleable>)', text, flags=re.S)
    text = ''.join(ATTR_DEF.sub(lambda m: attr(m, i % 2 == 1), part) for i, part in enumerate(parts))
    def item(m):
        name = m.group(1)
        return m.group(0) if name[8:] in known else ''
    text = re.sub(r'<item\s+name="(android:[A-Za-z0-9_]+)"[^>]*?(/>|>.*?</item>)', item, text, flags=re.S)
    return text

def fix_xml(text):
    def drop(m):
        return m.group(0) if m.group(1) in known else ''
    return re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', drop, text)

# aapt loads the last folder first: its definitions are the ones kept.
for res in reversed(sys.argv[1:]):
    for d in sorted(os.listdir(res)):
        for f in sorted(os.listdir(os.path.join(res, d))):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            with open(p, encoding='utf-8') as fh:
                text = fh.read()
            new = fix_values(text) if d.startswith('values') else fix_xml(text)
            if new != text:
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(new)

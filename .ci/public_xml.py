# Writes src/main/res/values/public.xml: every resource defined under src/main/res keeps the id
# that src/main/java/com/obrovel/rinfrared/R.java gives it. Run after adding a resource.
import os, re, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
ids = {}
kind = None
for line in open(os.path.join(root, "java/com/obrovel/rinfrared/R.java"), encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
    if m:
        ids[(kind, m.group(1))] = m.group(2)

defined = set()
res = os.path.join(root, "res")
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
        if name.endswith(".xml") and name != "public.xml":
            text = open(path, encoding="utf-8").read()
            defined.update(("id", i) for i in re.findall(r'@\+id/(\w+)', text))
            if kind == "values":
                defined.update(re.findall(r'<(string|color|dimen|style) name="([\w.]+)"', text))

missing = sorted(d for d in defined if d not in ids)
if missing:
    sys.exit("not in R.java: %s" % missing)
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    # aapt reads public.xml before the layouts, so the ids that layouts add are declared here too.
    for kind, name in sorted(d for d in defined if d[0] == "id"):
        out.write('    <item type="id" name="%s" />\n' % name)
    for kind, name in sorted(defined, key=lambda d: ids[d]):
        out.write('    <public type="%s" name="%s" id="%s" />\n' % (kind, name, ids[(kind, name)]))
    out.write('</resources>\n')

#!/usr/bin/env python3
"""Writes src/main/resources/the_sift.refmap.json: for each mixin that the mixin configs list, the SRG name of every
member string its annotations write in Mojang names (methods, INVOKE/FIELD targets, accessors, invokers), as the
Mixin annotation processor would. Strings under remap = false are left out. Run from the repository root, with
../shared/facts beside it; names are taken from facts/srg_members.tsv.gz and facts/mc_classes.tsv."""
import csv, gzip, json, re, sys
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
FACTS = ROOT.parent / "shared" / "facts"
RES = ROOT / "src/main/resources"
JAVA = ROOT / "src/main/java"

members = {}  # (class, mojang name) -> {(srg, params)}
with gzip.open(FACTS / "srg_members.tsv.gz", "rt") as f:
    for kind, owner, srg, name, *params in csv.reader(f, delimiter="\t"):
        members.setdefault((owner, name), set()).add((kind, srg, params[0] if params else ""))
supers = {}
with open(FACTS / "mc_classes.tsv") as f:
    for row in csv.DictReader(f, delimiter="\t"):
        supers[row["class"]] = [c for c in [row["superclass"], *row["interfaces"].split(",")] if c]


def own_supers(cls):
    """The superclass a mod class's source extends, resolved through its imports or its own package."""
    path = JAVA / (cls.replace(".", "/") + ".java")
    if not path.exists():
        return []
    src = path.read_text()
    m = re.search(rf"\bclass {cls.split('.')[-1]}\b[^{{]*?\bextends (\w+)", src)
    if not m:
        return []
    imported = re.search(rf"^import ([\w.]+\.{m.group(1)});", src, re.M)
    return [imported.group(1) if imported else cls.rsplit(".", 1)[0] + "." + m.group(1)]


def lookup(owner, name, kind, params=None, optional=False):
    todo, seen = [owner], set()
    while todo:
        cls = todo.pop(0)
        if cls in seen:
            continue
        seen.add(cls)
        if cls not in supers:
            supers[cls] = own_supers(cls)
        found = {srg for k, srg, p in members.get((cls, name), ()) if k == kind and (params is None or p == params)}
        if len(found) == 1:
            return found.pop()
        if len(found) > 1:
            sys.exit(f"{owner}.{name}: several {kind}s {sorted(found)}; write the descriptor")
        todo += supers.get(cls, [])
    if params is not None:  # a method Forge patches (e.g. LiquidBlockRenderer.vertex gains an alpha): the facts have vanilla's descriptor
        return lookup(owner, name, kind, None, optional)
    if optional:  # another mod's name under require = 0 (OptiFine's vertexVanilla) is left as written
        return None
    sys.exit(f"{owner}.{name}: no {kind} in the facts")


def remap_member(owner, text, optional=False):
    """'name', 'name(desc)ret', 'Lowner;name(desc)ret' or 'Lowner;NAME:desc' to the same string in SRG names."""
    m = re.fullmatch(r"(?:L([\w/$]+);)?([\w$<>]+)(\(.*)?(:.*)?", text)
    if not m or m.group(2).startswith("<"):
        return None
    cls = m.group(1).replace("/", ".") if m.group(1) else owner
    if m.group(4):
        return text.replace(m.group(2) + ":", lookup(cls, m.group(2), "field") + ":", 1)
    params = m.group(3)[:m.group(3).index(")") + 1] if m.group(3) else None
    srg = lookup(cls, m.group(2), "method", params, optional)
    if srg is None:
        return None
    return (f"L{m.group(1)};" if m.group(1) else "") + srg + (m.group(3) or "")


def strings(annotation):
    return re.findall(r'"([^"]*)"', annotation)


def mixin_mappings(path, nested=None):
    src = path.read_text()
    imports = dict((i.split(".")[-1], i) for i in re.findall(r"^import ([\w.]+);", src, re.M))
    if nested:  # a mixin nested in a holder class: only its own part of the file
        start = src.rindex("@Mixin(", 0, re.search(rf"\bclass {nested}\b", src).start())
        end = src.find("@Mixin(", start + 1)
        src = src[start:end if end > 0 else len(src)]
    head = re.search(r"@Mixin\((.*?)\)\s*(?:public|abstract|interface|class)", src, re.S).group(1)
    if "remap = false" in head:
        return {}
    simple = re.search(r"(\w+(?:\.\w+)*)\.class", head)
    if simple:
        outer = simple.group(1).split(".")[0]
        parts = (imports[outer] + simple.group(1)[len(outer):]).split(".")
        first = next(i for i, p in enumerate(parts) if p[0].isupper())
        owner = ".".join(parts[:first]) + "." + "$".join(parts[first:])  # nested classes take $
    else:  # @Mixin(targets = "...") names the class by its binary name
        owner = re.search(r'targets\s*=\s*"([^"]+)"', head).group(1).replace("/", ".")
    out = {}
    for ann in re.finditer(r"@(Inject|ModifyVariable|Redirect|WrapOperation|ModifyExpressionValue|WrapMethod|ModifyArg|ModifyConstant|ModifyReturnValue|Accessor|Invoker)\s*\(", src):
        depth, i = 1, ann.end()
        while depth:
            depth += {"(": 1, ")": -1}.get(src[i], 0)
            i += 1
        body = src[ann.end():i - 1]
        ats = [a for a in re.findall(r"@At\((.*?)\)(?=\s*(?:[,}\)]|$))", body, re.S)]
        main = re.sub(r"@At\(.*?\)(?=\s*(?:[,}\)]|$))", "", body, flags=re.S)
        if "remap = false" in main:
            continue
        if ann.group(1) in ("Accessor", "Invoker"):
            names = strings(main)
            kind = "field" if ann.group(1) == "Accessor" else "method"
            for n in names:
                if not n.startswith("<"):
                    out[n] = lookup(owner, n, kind)
            continue
        method = re.search(r"method\s*=\s*(\{.*?\}|\"[^\"]*\")", main, re.S)
        for n in strings(method.group(1)) if method else []:
            mapped = remap_member(owner, n, "require = 0" in main)
            if mapped:
                out[n] = mapped
        for at in ats:
            target = re.search(r'target\s*=\s*"([^"]*)"', at)
            if target and "remap = false" not in at:
                mapped = remap_member(owner, target.group(1))
                if mapped:
                    out[target.group(1)] = mapped
    return out


mappings = {}
for config in sorted(RES.glob("the_sift*.mixins.json")):
    data = json.loads(config.read_text())
    for side in ("mixins", "client", "server"):
        for name in data.get(side, []):
            cls = f"{data['package']}.{name}"
            m = mixin_mappings(JAVA / (cls.replace(".", "/").split("$")[0] + ".java"), cls.split("$")[1] if "$" in cls else None)
            if m:
                mappings[cls.replace(".", "/")] = m
(RES / "the_sift.refmap.json").write_text(json.dumps({"mappings": mappings}, indent=2, sort_keys=True) + "\n")

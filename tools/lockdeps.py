#!/usr/bin/env python3
"""Resolve Android (AAR) dependency closures the way Gradle would, and write them
as flat, fully typed Maven dependency lists ("locks") into module POMs.

Why: the POMs that Gradle publishes for Kotlin-multiplatform AndroidX libraries
(e.g. foundation-android) name their -android siblings WITHOUT <type>aar</type>,
use exact ranges like [1.7.5], and put most dependencies in runtime scope.
Maven's own resolver then asks for non-existent .jar files, fails on range
conflicts, and picks "nearest" instead of "highest" versions.

What it does: breadth-first walk of the POMs (fetched through Maven itself, a
batch per level), highest version wins, the type of each node comes from the
packaging of its own POM (aar/jar), and the result is written between
    <!-- BEGIN LOCK -->  and  <!-- END LOCK -->
in each target POM, every entry with a *:* exclusion so that Maven does not
walk the broken POMs again.

Usage: lockdeps.py deps.txt   (see deps.txt for the format)
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
SKIP = {  # never wanted on a JVM/Android class path
    "org.jetbrains.kotlin:kotlin-stdlib-common",
    "org.jetbrains.kotlin:kotlin-test-common",
    "org.jetbrains.kotlin:kotlin-test-annotations-common",
}


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", p).lower(), 0)
            out.append((1, q, p))
    out.append((1.5, 0, ""))  # release > pre-release with same prefix
    return out


def pom_path(g, a, v, ext="pom"):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch_poms(gavs, ext="pom", must=True):
    """Download the POMs (or Gradle .module files) of gavs through Maven (one batch)."""
    missing = [x for x in gavs if not os.path.exists(pom_path(*x, ext))]
    if not missing:
        return True
    # dependency:copy fetches the files alone: no descriptor is read, so a POM that imports an
    # unserved BOM (e.g. maps-compose) is still fetched
    items = "".join(
        f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{ext}</type></artifactItem>" for g, a, v in missing)
    pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
           "<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>"
           "<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>"
           "<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration>"
           f"<outputDirectory>${{project.build.directory}}/x</outputDirectory><artifactItems>{items}</artifactItems>"
           "</configuration></plugin></plugins></build></project>")
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom)
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"),
                            "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy"],
                           capture_output=True, text=True)
        if r.returncode != 0:
            if not must:
                return False
            print(r.stdout[-3000:], r.stderr[-2000:], file=sys.stderr)
            sys.exit("could not fetch some POMs (see above)")
    return True


def served_instead(g, a, v):
    """The lowest served release above v, else the highest below it (from maven-metadata)."""
    pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
           "<groupId>tmp</groupId><artifactId>meta</artifactId><version>1</version><packaging>pom</packaging>"
           f"<dependencies><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>[0,)</version>"
           "<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
           "</exclusions></dependency></dependencies></project>")
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom)
        subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"),
                        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"], capture_output=True)
    vs = set()
    folder = os.path.join(M2, g.replace(".", "/"), a)
    for n in os.listdir(folder):
        if n.startswith("maven-metadata") and n.endswith(".xml"):
            vs |= set(re.findall(r"<version>([^<]+)</version>", open(os.path.join(folder, n)).read()))
    vs = sorted((x for x in vs if not re.search(r"alpha|beta|rc|dev", x, re.I)), key=vkey)
    up = [x for x in vs if vkey(x) > vkey(v)]
    if not vs:
        sys.exit(f"no version of {g}:{a} is served")
    return up[0] if up else vs[-1]


def read_pom(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    t = lambda e, n: (e.findtext(NS + n) or "").strip()
    packaging = t(root, "packaging") or "jar"
    props = {"project.version": v, "version": v, "project.groupId": g}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    de = root.find(NS + "dependencies")
    for d in (de if de is not None else []):
        scope = t(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or t(d, "optional") == "true":
            continue
        dv = sub(t(d, "version"))
        dv = re.sub(r"^\[([^,\]]+)(,[^\]]*)?[\])]$", r"\1", dv)  # [1.7.5] -> 1.7.5, [a,b) -> a
        deps.append((sub(t(d, "groupId")), sub(t(d, "artifactId")), dv, scope))
    return packaging, deps, [], None



def read_module(g, a, v):
    """Gradle module metadata: (type, deps, constraints, redirect) of the Android/JVM runtime variant."""
    m = json.load(open(pom_path(g, a, v, "module")))
    cands = [x for x in m.get("variants", [])
             if x.get("attributes", {}).get("org.gradle.usage") == "java-runtime"
             and x.get("attributes", {}).get("org.gradle.category", "library") == "library"]
    rank = {"androidJvm": 0, "jvm": 1}
    cands.sort(key=lambda x: (rank.get(x["attributes"].get("org.jetbrains.kotlin.platform.type"), 2),
                              "debug" in x["name"].lower()))
    if not cands:
        return read_pom(g, a, v)
    var = cands[0]
    if "available-at" in var:
        t = var["available-at"]
        return "redirect", [], [], (t["group"], t["module"], t["version"])
    ver = lambda d: (d.get("version") or {}).get("strictly") or (d.get("version") or {}).get("requires") \
        or (d.get("version") or {}).get("prefers")
    deps = [(d["group"], d["module"], ver(d), "runtime") for d in var.get("dependencies", [])
            if ver(d) and d.get("attributes", {}).get("org.gradle.category") not in ("platform", "enforced-platform")]
    cons = [(d["group"], d["module"], ver(d)) for d in var.get("dependencyConstraints", []) if ver(d)]
    files = [f["url"] for f in var.get("files", [])]
    typ = files[0].rsplit(".", 1)[-1] if files else "pom"
    stem = files[0].rsplit(".", 1)[0] if files else ""
    if stem.startswith(f"{a}-{v}-"):  # a classifier, e.g. react-android's "release"
        typ += ":" + stem[len(f"{a}-{v}-"):]
    return typ, deps, cons, None


def read_node(g, a, v):
    if "published-with-gradle-metadata" in open(pom_path(g, a, v)).read():
        # a module whose POM imports an unserved BOM can't be fetched: read its POM instead
        if fetch_poms([(g, a, v)], "module", must=False):
            return read_module(g, a, v)
    return read_pom(g, a, v)


def resolve(roots, pins):
    """Walk the graph; highest version wins; Gradle constraints raise versions; KMP roots redirect."""
    sel = {ga: v for ga, v in pins.items() if not ga.endswith(":*")}  # ga -> version
    pin = lambda ga: pins.get(ga) or pins.get(ga.split(":")[0] + ":*")  # "pin group:*:v" pins a whole group
    cons = {}         # ga -> highest version required by a constraint
    info = {}         # (g,a,v) -> (type, deps, constraints, redirect)
    frontier = list(roots)
    while True:
        while frontier:
            todo = []
            for g, a, v in frontier:
                ga = f"{g}:{a}"
                if ga in SKIP:
                    continue
                v = pin(ga) or v
                if ga in cons and not pin(ga) and vkey(cons[ga]) > vkey(v):
                    v = cons[ga]
                if ga in sel and vkey(sel[ga]) > vkey(v):
                    continue  # an older version than one already selected
                sel[ga] = v
                if (g, a, v) not in info and (g, a, v) not in todo:
                    todo.append((g, a, v))
            if not fetch_poms(todo, must=False):  # some version not served: take the nearest served one
                for x in [x for x in todo if not fetch_poms([x], must=False)]:
                    nv = served_instead(*x)
                    print(f"lockdeps: {x[0]}:{x[1]}:{x[2]} is not served; taking {nv}", file=sys.stderr)
                    pins[f"{x[0]}:{x[1]}"] = sel[f"{x[0]}:{x[1]}"] = nv
                    todo[todo.index(x)] = (x[0], x[1], nv)
                fetch_poms(todo)
            mods = [x for x in todo if "published-with-gradle-metadata" in open(pom_path(*x)).read()]
            fetch_poms(mods, "module", must=False)
            frontier = []
            for g, a, v in todo:
                if vkey(sel[f"{g}:{a}"]) > vkey(v):
                    continue
                info[(g, a, v)] = node = read_node(g, a, v)
                frontier += [(dg, da, dv) for dg, da, dv, _ in node[1]]
                if node[3]:
                    frontier.append(node[3])
                for cg, ca, cv in node[2]:
                    k = f"{cg}:{ca}"
                    if k not in cons or vkey(cv) > vkey(cons[k]):
                        cons[k] = cv
        # constraints seen late may raise artifacts already selected
        frontier = [(*ga.split(":"), cons[ga]) for ga in sel
                    if ga in cons and not pin(ga) and vkey(cons[ga]) > vkey(sel[ga])]
        if not frontier:
            return sel, info


def closure(roots, sel, info):
    """Reachable set from roots using only the selected versions' edges."""
    seen, stack = set(), [f"{g}:{a}" for g, a, _ in roots]
    while stack:
        ga = stack.pop()
        if ga in seen or ga in SKIP:
            continue
        seen.add(ga)
        g, a = ga.split(":")
        node = info[(g, a, sel[ga])]
        stack += [f"{dg}:{da}" for dg, da, _, _ in node[1]]
        if node[3]:
            stack.append(f"{node[3][0]}:{node[3][1]}")
    return seen


def render(gas, sel, info, scope, indent="    "):
    out = []
    for ga in sorted(gas):
        g, a = ga.split(":")
        pk, _, cls = info[(g, a, sel[ga])][0].partition(":")
        if pk in ("pom", "redirect"):
            continue  # no artifact of its own: its deps (or its platform variant) are in the closure
        typ = ("" if pk in ("jar", "bundle") else f"<type>{pk}</type>") + (f"<classifier>{cls}</classifier>" if cls else "")
        sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
        out.append(f"{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                   f"<version>{sel[ga]}</version>{typ}{sc}<exclusions><exclusion><groupId>*</groupId>"
                   f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    return "\n".join(out)


def write_lock(pom, text):
    s = open(pom).read()
    s2, n = re.subn(r"(<!-- BEGIN LOCK[^>]*-->).*?(\n\s*<!-- END LOCK -->)",
                    lambda m: m.group(1) + "\n" + text + m.group(2), s, flags=re.S)
    if n != 1:
        sys.exit(f"{pom}: no <!-- BEGIN LOCK --> marker")
    open(pom, "w").write(s2)


def main():
    spec = open(sys.argv[1]).read().splitlines()
    groups, pins, cur = {}, {}, None
    for line in spec:
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("["):          # [module-pom-path scope]
            pom, scope = line.strip("[]").split()
            cur = (pom, scope)
            groups[cur] = []
        elif line.startswith("pin "):
            g, a, v = line[4:].split(":")
            pins[f"{g}:{a}"] = v
        else:
            g, a, v = line.split(":")[:3]
            groups[cur].append((g, a, v))
    base = os.path.dirname(os.path.abspath(sys.argv[1]))
    all_roots = [r for rs in groups.values() for r in rs]
    sel, info = resolve(all_roots, pins)   # one consistent version set for all modules
    taken = set()
    for (pom, scope), roots in groups.items():  # earlier groups own shared artifacts
        gas = closure(roots, sel, info) - taken
        taken |= gas
        write_lock(os.path.join(base, pom), render(gas, sel, info, scope))
        kinds = [info[(*ga.split(":"), sel[ga])][0].split(":")[0] for ga in gas]
        print(f"{pom}: {kinds.count('aar')} aar, {kinds.count('jar')} jar")


if __name__ == "__main__":
    main()

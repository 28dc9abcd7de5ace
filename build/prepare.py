#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Copies the sources of src/main/java and of stubs/ into target/src, less what build/excluded.txt
   names (the one list of what stays out of the build: one glob a line, '**' for any folders;
   stubs/ is always built).
2. Puts the classes of the AARs (copied by maven-dependency-plugin into target/aar) into target/classes,
   which is on the compile and test class paths: Maven puts no AAR on a class path itself.
3. Makes R and the resource apk with Debian's aapt from the project's res/ folders and the AARs' res/
   (copied by maven-dependency-plugin into target/aar), against Debian's framework-res.apk.
4. Writes Robolectric's test_config.properties, so that tests load those same binary resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
MAIN = os.path.join(ROOT, 'src', 'main')
SOURCE_ROOTS = ['src/main/java', 'stubs/java']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.solsatra.android.ANMP.GloftPOHM'
# R classes that the code takes beside the app's own and the AARs' (the R names the code reads)
EXTRA_R = ['io.didomi.sdk', 'com.splits.installer', 'com.rentavik.lib']
# android: attributes newer than API 29 that AAR styleables name (core's ColorStateListItem_android_lStar)
NEWER_ANDROID_ATTRS = ['lStar']


def glob_regex(glob):
    out, i = '', 0
    while i < len(glob):
        if glob.startswith('**/', i):
            out, i = out + '(.*/)?', i + 3
        elif glob.startswith('**', i):
            out, i = out + '.*', i + 2
        elif glob[i] == '*':
            out, i = out + '[^/]*', i + 1
        else:
            out, i = out + re.escape(glob[i]), i + 1
    return re.compile(out + '$')


def excluded_patterns():
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        lines = [line.split('#', 1)[0].strip() for line in f]
    return [glob_regex(line) for line in lines if line]


def copy_sources():
    out = os.path.join(TARGET, 'src')
    shutil.rmtree(out, ignore_errors=True)
    pats = excluded_patterns()
    count = 0
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for d, _, files in os.walk(base):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(d, name), base).replace(os.sep, '/')
                if not root.startswith('stubs') and any(p.match(rel) for p in pats):
                    continue
                dst = os.path.join(out, root.split('/')[0], rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, name), dst)
                count += 1
    print(f'prepare: {count} source files in target/src')


def aar_dirs():
    base = os.path.join(TARGET, 'aar')
    with open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8') as f:
        listed = set(re.findall(r'<destFileName>([^<]+\.aar)</destFileName>', f.read()))
    dirs = []
    for name in sorted(os.listdir(base)):
        if name in listed:  # an AAR that has left pom.xml's copy list is passed by
            d = os.path.join(base, name[:-4])
            if not os.path.isfile(os.path.join(d, 'AndroidManifest.xml')):
                with zipfile.ZipFile(os.path.join(base, name)) as z:
                    z.extractall(d)
            dirs.append(d)
    return dirs


def extract_aar_classes(dirs):
    # target/classes starts empty each build, so no class of a source that has left the build stays behind
    # (and the compiler plugin's record of what it wrote last time goes too: it would delete those files)
    classes = os.path.join(TARGET, 'classes')
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'maven-status'), ignore_errors=True)
    for d in dirs:
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n.endswith(('.class', '.kotlin_module'))])


def fix_aar_res(res):
    # Two spellings of aapt 2 that aapt 1 refuses, written in its own: a format on an android: attribute
    # inside a styleable (constraintlayout's android:translationX ...), which the framework defines
    # already, an android: attribute newer than that framework (its R index is aliased below), a bare <id name=".."/> for <item type="id" name=".."/>, a fraction dimen as an item, and a layout's @id/ reference
    # to an id declared further down (@+id/ declares it where it is read).
    # Folders for API levels past the framework-res.apk here (29) name framework resources it lacks: they
    # go, and their base folders serve.
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
        elif d.startswith('layout'):
            for name in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, name)
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                if '"@id/' in text:
                    with open(path, 'w', encoding='utf-8') as f:
                        f.write(text.replace('"@id/', '"@+id/'))
    values = os.path.join(res, 'values', 'values.xml')
    if os.path.isfile(values):
        with open(values, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        for attr in NEWER_ANDROID_ATTRS:
            fixed = fixed.replace(f'<attr name="android:{attr}"/>', '')
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
        fixed = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', fixed)
        if fixed != text:
            with open(values, 'w', encoding='utf-8') as f:
                f.write(fixed)


def package_of(manifest):
    with open(manifest, encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def alias_newer_attrs(r_dir):
    # A styleable index for an android: attribute that aapt 1 had to leave out reads the library's own
    # attribute of that name, which stands in the same styleable.
    for d, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(d, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            for attr in NEWER_ANDROID_ATTRS:
                text = re.sub(r'(\n\s*)public static final int (\w+)_' + attr + r'\s*=\s*(\d+);',
                              r'\g<0>\1public static final int \2_android_' + attr + r'=\3;', text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def make_resources(dirs):
    res_dirs = [os.path.join(MAIN, 'res')]
    packages = list(EXTRA_R)
    for d in dirs:
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_aar_res(res)
            res_dirs.append(res)
            packages.append(package_of(os.path.join(d, 'AndroidManifest.xml')))
    manifest = os.path.join(MAIN, 'AndroidManifest.xml')
    assets = os.path.join(MAIN, 'assets')
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-F', apk, '-m', '-J', r_dir, '--extra-packages', ':'.join(sorted(set(packages)))]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    alias_newer_attrs(r_dir)
    props = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n')
        f.write(f'android_resource_apk={apk}\n')
        if os.path.isdir(assets):
            f.write(f'android_merged_assets={assets}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')
    print(f'prepare: R for {len(set(packages)) + 1} packages, {len(res_dirs)} res folders')


if __name__ == '__main__':
    os.chdir(ROOT)
    copy_sources()
    dirs = aar_dirs()
    extract_aar_classes(dirs)
    make_resources(dirs)
    sys.exit(0)

#!/usr/bin/env bash
# Android build steps Maven has no plugin for (see ../shared/ANDROID-BUILD.md):
#  1. the AARs' classes into target/classes (test AARs into target/test-classes);
#  2. R classes and the resource apk from src/main/res plus the AARs' res, with Debian's aapt; the
#     assets are the AARs' assets with src/main/assets over them, as Android's packaging merges them;
#  3. Robolectric's test_config.properties.
# Usage: build/android.sh <android-all.jar>
set -euo pipefail
cd "$(dirname "$0")/.."
ANDROID_ALL=$1
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/aar-res"

# 1. AAR classes
unpack() { # aar destination
  local name; name=$(basename "$1" .aar)
  local x=$T/aar-x/$name
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$1" -d "$x"; touch "$x/.done"
  fi
  if [ ! -f "$2/.aar-$name" ]; then
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; fi
    done
    touch "$2/.aar-$name"
  fi
  # Kotlin finds a library's top-level functions (enableEdgeToEdge, lifecycleScope) through its
  # META-INF/*.kotlin_module.
  if [ ! -f "$2/.kmod-$name" ]; then
    unzip -q -o "$x/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
    touch "$2/.kmod-$name"
  fi
}
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# 2. Resources. aapt v1 reads API 29 syntax: rewrite a copy of each library's res.
RES_ARGS=(); PKGS=(); LIBS=()
for x in "$T"/aar-x/*/; do
  name=$(basename "$x")
  [ -f "$T/aar/$name.aar" ] || continue
  [ -s "$x/R.txt" ] || continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  LIBS+=("$x/R.txt")
  [ -d "$x/res" ] || continue
  r=$T/aar-res/$name
  if [ ! -f "$r.done" ]; then
    rm -rf "$r"; cp -r "$x/res" "$r"
    find "$r" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
      s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
      s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;'
    touch "$r.done"
  fi
  RES_ARGS+=(-S "$r")
done
# Material's <macro> values are inlined where they are used.
mat=$T/aar-res/com.google.android.material.material-1.14.0
if [ -d "$mat" ] && [ ! -f "$mat.macros" ]; then
  perl -e '
    my %m; my @files = `find $ARGV[0] -name "*.xml"`; chomp @files;
    for my $f (@files) { open my $h, "<", $f; local $/; my $t = <$h>;
      while ($t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1} = $2 } }
    for my $f (@files) { open my $h, "<", $f; local $/; my $t = <$h>; close $h; my $o = $t;
      $t =~ s/<macro name="[^"]+">[^<]*<\/macro>//g;
      $t =~ s/\@macro\/([A-Za-z0-9_]+)/$m{$1}/g;
      if ($t ne $o) { open $h, ">", $f; print $h $t; close $h } }' "$mat"
  touch "$mat.macros"
fi
# Ids used as @id/x before any @+id/x declares them.
ids=$T/aar-res/zz-ids/values
if [ ! -f "$ids/ids.xml" ]; then
  mkdir -p "$ids"
  { echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$T"/aar-res/*/ 2>/dev/null | sed 's/@id\///' | sort -u |
      sed 's/.*/  <item type="id" name="&"\/>/'
    echo '</resources>'; } > "$ids/ids.xml"
fi
RES_ARGS+=(-S "$(dirname "$ids")")

# Framework names newer than API 29 get their real ids from android-all in a tiny shim.
shim=$T/shim/shim.apk
if [ ! -f "$shim" ]; then
  mkdir -p "$T/shim/res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?><manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>'
  } > "$T/shim/AndroidManifest.xml"
  used=$(grep -rhoE '(android:attr/|\?android:|android:)[A-Za-z_]+|@android:color/system_[A-Za-z0-9_]+' \
    "$T"/aar-res src/main/res 2>/dev/null | sed -E 's/.*[:/]//' | sort -u)
  attrs=$(javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -nE 's/.*int ([A-Za-z_]+) = ([0-9]+);/\1 \2/p')
  colors=$(javap -constants -cp "$ANDROID_ALL" 'android.R$color' | sed -nE 's/.*int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p')
  known=$(aapt dump resources "$FRAMEWORK" | sed -nE 's/.*android:(attr|color)\/([A-Za-z0-9_]+):.*/\2/p' | sort -u)
  {
    echo '<resources>'
    echo "$attrs" | while read -r n v; do
      grep -qx "$n" <<<"$used" || continue; grep -qx "$n" <<<"$known" && continue
      printf '  <attr name="%s" format="color|reference|float|dimension|integer|boolean|string|enum|flags"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$n" "$v"
    done
    echo "$colors" | while read -r n v; do
      case $n in system_*) ;; *) continue;; esac
      grep -qx "$n" <<<"$known" && continue
      printf '  <color name="%s">#000000</color>\n  <public type="color" name="%s" id="0x%08x"/>\n' "$n" "$n" "$v"
    done
    echo '</resources>'
  } > "$T/shim/res/values/public.xml"
  aapt package -f -x -M "$T/shim/AndroidManifest.xml" -S "$T/shim/res" -I "$FRAMEWORK" -F "$shim"
fi

rm -rf "$T/generated-sources/r" "$T/assets"; mkdir -p "$T/generated-sources/r" "$T/assets"
for x in "$T"/aar-x/*/; do
  [ -f "$T/aar/$(basename "$x").aar" ] && [ -d "$x/assets" ] && cp -r "$x/assets/." "$T/assets/"
done
cp -r src/main/assets/. "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A "$T/assets" \
  -I "$FRAMEWORK" -I "$shim" --output-text-symbols "$T" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
perl -0pi -e 's{/\*.*?\*/}{}gs' "$T/generated-sources/r/com/elrotor/resolve/photo/ai/R.java"
# Each library's R holds just the names in its own R.txt, with the app's final ids.
for i in "${!LIBS[@]}"; do
  perl -e '
    my ($pkg, $lib, $app, $out) = @ARGV; my %id;
    open my $a, "<", $app; while (<$a>) { chomp; my ($t, $k, $n, $v) = split / /, $_, 4; $id{"$k $n"} = [$t, $v] }
    my %types;
    open my $l, "<", $lib; while (<$l>) { chomp; my ($t, $k, $n) = split / /, $_, 4;
      my $e = $id{"$k $n"} or next; $types{$k}{$n} = $e }
    (my $dir = "$out/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java"; print $o "package $pkg;\n\npublic final class R {\n";
    for my $k (sort keys %types) { print $o "  public static final class $k {\n";
      for my $n (sort keys %{$types{$k}}) { my ($t, $v) = @{$types{$k}{$n}};
        $v =~ s/^\{ *(.*?) *\}$/{ $1 }/; $t = "int[]" if $t eq "int[]";
        print $o "    public static final $t $n = $v;\n" }
      print $o "  }\n" }
    print $o "}\n";' "${PKGS[$i]}" "${LIBS[$i]}" "$T/R.txt" "$T/generated-sources/r"
done

# 3. Robolectric's view of the app
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.elrotor.resolve.photo.ai
EOF

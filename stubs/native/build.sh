#!/usr/bin/env bash
# Builds each native replacement stubs/native/<name>/ (its .c and .cpp files) into <out>/lib<name>.so.
# A file <name>/ldflags, where present, holds the extra link flags (for example -lproj).
# Usage: build.sh <out dir> <java home>
set -eu
out=$1 jhome=$2
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
for dir in "$here"/*/; do
    name=$(basename "$dir")
    srcs=$(find "$dir" -maxdepth 1 \( -name '*.c' -o -name '*.cpp' \) | sort)
    [ -n "$srcs" ] || continue
    lib="$out/lib$name.so"
    newest=$(find "$dir" "$here/common" -maxdepth 1 -type f -newer "$lib" 2>/dev/null | head -1)
    [ -f "$lib" ] && [ -z "$newest" ] && continue
    flags=""
    [ -f "$dir/ldflags" ] && flags=$(cat "$dir/ldflags")
    objs=""
    for src in $srcs; do
        obj="$out/obj/$name/$(basename "$src").o"
        mkdir -p "$(dirname "$obj")"
        case "$src" in
            *.c) gcc -O2 -fPIC -I"$jhome/include" -I"$jhome/include/linux" -I"$here/common" -c "$src" -o "$obj" ;;
            *) g++ -O2 -fPIC -std=c++14 -I"$jhome/include" -I"$jhome/include/linux" -I"$here/common" -c "$src" -o "$obj" ;;
        esac
        objs="$objs $obj"
    done
    g++ -shared -o "$lib" $objs $flags
    echo "built $lib"
done

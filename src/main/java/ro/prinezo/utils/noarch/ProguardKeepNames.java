package ro.prinezo.utils.noarch;

/** Marks a class whose names the obfuscator keeps. */
public interface ProguardKeepNames
{
}

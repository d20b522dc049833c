package gms.internal.flags;

/** The input a ParseState reads its tags and values from. */
interface ParseContext {
}
